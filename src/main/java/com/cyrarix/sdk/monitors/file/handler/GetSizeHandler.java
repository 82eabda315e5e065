package com.cyrarix.sdk.monitors.file.handler;

import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.common.permission.SinglePermissionGate;
import com.cyrarix.sdk.monitors.file.FileSizeCalculator;
import com.cyrarix.sdk.monitors.file.request.GetSizeRequest;
import com.cyrarix.sdk.monitors.file.response.GetSizeResponse;

import java.io.File;

public class GetSizeHandler extends PermissionRequestHandler<GetSizeRequest, GetSizeResponse> {

    private final FileSizeCalculator sizeCalculator = new FileSizeCalculator();

    public GetSizeHandler(SinglePermissionGate singlePermissionGate) {
        super(singlePermissionGate);
    }

    @Override
    protected GetSizeResponse execute(GetSizeRequest request) {
        return new GetSizeResponse(sizeCalculator.calculateSize(new File(request.path)));
    }

}
