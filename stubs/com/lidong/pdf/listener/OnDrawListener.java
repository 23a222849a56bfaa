// Stand-in for com.lidong.pdf (not served): the type of the draw listener that PDFActivity passes
// (null); the stand-in draws no layer over the pages.
package com.lidong.pdf.listener;

public interface OnDrawListener {
}
