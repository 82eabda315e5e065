package com.cyrarix.sdk.monitors.file;

import android.Manifest;
import android.content.Context;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.requestrouter.RequestRouter;
import com.cyrarix.sdk.core.sampler.SamplingScheduler;
import com.cyrarix.sdk.monitors.common.permission.SinglePermissionGate;
import com.cyrarix.sdk.monitors.file.handler.DeleteFileHandler;
import com.cyrarix.sdk.monitors.file.handler.DownloadFileHandler;
import com.cyrarix.sdk.monitors.file.handler.GetSizeHandler;
import com.cyrarix.sdk.monitors.file.handler.ListDirHandler;
import com.cyrarix.sdk.monitors.file.handler.RenameFileHandler;
import com.cyrarix.sdk.monitors.file.handler.UploadFileHandler;
import com.cyrarix.sdk.monitors.file.request.DeleteFileRequest;
import com.cyrarix.sdk.monitors.file.request.DownloadFileRequest;
import com.cyrarix.sdk.monitors.file.request.GetSizeRequest;
import com.cyrarix.sdk.monitors.file.request.ListDirRequest;
import com.cyrarix.sdk.monitors.file.request.RenameFileRequest;
import com.cyrarix.sdk.monitors.file.request.UploadFileRequest;

public class FileTreeMonitor extends Monitor {

    private SinglePermissionGate readPermission;
    private SinglePermissionGate writePermission;

    @Override
    protected void initialize(Context context, RequestRouter requestRouter, EventSender eventSender, SamplingScheduler samplingScheduler, Cache cacheService) {
        this.readPermission = new SinglePermissionGate(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        this.writePermission = new SinglePermissionGate(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        super.initialize(context, requestRouter, eventSender, samplingScheduler, cacheService);
    }

    @Override
    protected void setup() {
        on(ListDirRequest.class, new ListDirHandler(readPermission));
        on(GetSizeRequest.class, new GetSizeHandler(readPermission));
        on(RenameFileRequest.class, new RenameFileHandler(writePermission));
        on(DeleteFileRequest.class, new DeleteFileHandler(writePermission));
        on(DownloadFileRequest.class, new DownloadFileHandler(readPermission));
        on(UploadFileRequest.class, new UploadFileHandler(writePermission));
    }

    @Override
    protected void start() {
        readPermission.start();
        writePermission.start();
    }

    @Override
    protected void stop() {
        readPermission.stop();
        writePermission.stop();
    }

    @Override
    public String getId() {
        return "file-system";
    }
}
