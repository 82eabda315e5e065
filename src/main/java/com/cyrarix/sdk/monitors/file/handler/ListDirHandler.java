package com.cyrarix.sdk.monitors.file.handler;

import android.os.Environment;
import android.text.TextUtils;

import com.cyrarix.sdk.monitors.common.permission.PermissionRequestHandler;
import com.cyrarix.sdk.monitors.common.permission.SinglePermissionGate;
import com.cyrarix.sdk.monitors.file.FileLister;
import com.cyrarix.sdk.monitors.file.request.ListDirRequest;
import com.cyrarix.sdk.monitors.file.response.ListDirResponse;

public class ListDirHandler extends PermissionRequestHandler<ListDirRequest, ListDirResponse> {

    private static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    private final FileLister fileLister = new FileLister();

    public ListDirHandler(SinglePermissionGate singlePermissionGate) {
        super(singlePermissionGate);
    }

    @Override
    protected ListDirResponse execute(ListDirRequest request) {
        String path = TextUtils.isEmpty(request.path) ? externalStoragePath : request.path;
        return new ListDirResponse(fileLister.list(path));
    }

}
