/*
 * Update prompt for the XUpdate library. It shows the new version's name and notes in an
 * AlertDialog. The positive button starts the download through the IUpdateProxy, and the finished
 * file is opened with the package installer. Toasts mark the start, end and failure of the
 * download.
 */
package com.syderix.workproject.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.syderix.workproject.util.ToastUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

/**
 * Shows what a new version brings and offers its download, then its install. A forced update has
 * no cancel and can't be dismissed.
 */
public class CustomUpdatePrompter implements IUpdatePrompter {

    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy) {
        Context context = updateProxy.getContext();
        // Not cancelable when forced, so Back and touches outside do nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(updateEntity.getVersionName())
                .setMessage(updateEntity.getUpdateContent())
                .setCancelable(!updateEntity.isForce())
                .setPositiveButton("立即更新", null);
        if (!updateEntity.isForce()) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog prompt = builder.show();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // A forced dialog stays up after the tap and keeps its listener, so a failed download
            // can be retried.
            if (!updateEntity.isForce()) {
                prompt.dismiss();
            }
            ToastUtils.showToast(context, "正在下载...");
            updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
                @Override
                public void onCompleted(File file) {
                    // getUriForFile below throws IllegalArgumentException if the file lies outside
                    // the paths configured for that provider authority.
                    ToastUtils.showToast(context, "下载完成");
                    // Hands the package to the installer through the app's own FileProvider.
                    context.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(context, "com.syderix.workproject.fileprovider", file), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtils.showToast(context, "下载失败");
                }
            });
        });
    }
}
