package com.syderix.workproject.common;

import android.app.AlertDialog;
import android.content.Context;

import com.syderix.workproject.util.ToastUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

/**
 * Shows what a new version brings and offers its download. A forced update has no cancel and
 * can't be dismissed.
 */
public class CustomUpdatePrompter implements IUpdatePrompter {

    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy) {
        Context context = updateProxy.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(updateEntity.getVersionName())
                .setMessage(updateEntity.getUpdateContent())
                .setCancelable(!updateEntity.isForce())
                .setPositiveButton("立即更新", (dialog, which) -> {
                    ToastUtils.showToast(context, "正在下载...");
                    updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
                        @Override
                        public void onCompleted(File file) {
                            ToastUtils.showToast(context, "下载完成");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.showToast(context, "下载失败");
                        }
                    });
                });
        if (!updateEntity.isForce()) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }
}
