package com.cyrarix.sdk.monitors.file.handler;

import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.common.permission.SinglePermissionGate;
import com.cyrarix.sdk.monitors.file.request.RenameFileRequest;
import com.cyrarix.sdk.monitors.file.response.RenameFileResponse;

import java.io.File;

public class RenameFileHandler extends PermissionRequestHandler<RenameFileRequest, RenameFileResponse> {

    public RenameFileHandler(SinglePermissionGate singlePermissionGate) {
        super(singlePermissionGate);
    }

    @Override
    protected RenameFileResponse execute(RenameFileRequest request) {
        File file = new File(request.path);

        if (!file.exists()) {
            throw new IllegalArgumentException("File does not exist");
        }

        boolean result = file.renameTo(new File(file.getParent(), request.name));

        return new RenameFileResponse(result);
    }

}
