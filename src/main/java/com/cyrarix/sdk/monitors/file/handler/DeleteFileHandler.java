package com.cyrarix.sdk.monitors.file.handler;

import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.common.permission.SinglePermissionGate;
import com.cyrarix.sdk.monitors.file.request.DeleteFileRequest;
import com.cyrarix.sdk.monitors.file.response.DeleteFileResponse;

import java.io.File;

public class DeleteFileHandler extends PermissionRequestHandler<DeleteFileRequest, DeleteFileResponse> {

    public DeleteFileHandler(SinglePermissionGate singlePermissionGate) {
        super(singlePermissionGate);
    }

    @Override
    protected DeleteFileResponse execute(DeleteFileRequest request) {
        File file = new File(request.path);

        if (!file.exists()) {
            throw new IllegalArgumentException("File does not exist");
        }

        boolean result = file.delete();

        return new DeleteFileResponse(result);
    }

}
