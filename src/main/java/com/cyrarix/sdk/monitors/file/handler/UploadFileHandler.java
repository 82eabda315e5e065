package com.cyrarix.sdk.monitors.file.handler;

import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.common.permission.SinglePermissionGate;
import com.cyrarix.sdk.monitors.file.request.UploadFileRequest;
import com.cyrarix.sdk.monitors.file.response.UploadFileResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadFileHandler extends PermissionRequestHandler<UploadFileRequest, UploadFileResponse> {

    public UploadFileHandler(SinglePermissionGate singlePermissionGate) {
        super(singlePermissionGate);
    }

    @Override
    protected UploadFileResponse execute(UploadFileRequest request) throws IOException {
        File file = new File(request.path);
        if (file.exists()) {
            throw new IllegalArgumentException("File already exists");
        }

        file.createNewFile();
        FileOutputStream os = new FileOutputStream(file);
        os.write(request.content);
        os.close();

        return new UploadFileResponse(true);
    }

}
