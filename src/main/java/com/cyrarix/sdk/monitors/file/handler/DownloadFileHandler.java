package com.cyrarix.sdk.monitors.file.handler;

import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.common.permission.SinglePermissionGate;
import com.cyrarix.sdk.monitors.file.request.DownloadFileRequest;
import com.cyrarix.sdk.monitors.file.response.DownloadFileResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DownloadFileHandler extends PermissionRequestHandler<DownloadFileRequest, DownloadFileResponse> {

    public DownloadFileHandler(SinglePermissionGate singlePermissionGate) {
        super(singlePermissionGate);
    }

    @Override
    protected DownloadFileResponse execute(DownloadFileRequest request) throws IOException {
        File file = new File(request.path);

        if (!file.exists()) {
            throw new IllegalArgumentException("File does not exist");
        }

        return new DownloadFileResponse(readFileBytes(file));
    }

    private byte[] readFileBytes(File file) throws IOException {
        byte[] result = new byte[(int) file.length()];
        FileInputStream inputStream = new FileInputStream(file);

        inputStream.read(result);
        inputStream.close();

        return result;
    }

}
