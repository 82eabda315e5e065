package com.cyrarix.sdk.monitors.environment.request;

import com.cyrarix.sdk.monitors.environment.EnvironmentRequestHandler;
import com.cyrarix.sdk.monitors.environment.info.GeneralInfo;
import com.cyrarix.sdk.monitors.environment.info.HardwareInfo;
import com.cyrarix.sdk.monitors.environment.info.ManifestInfo;
import com.cyrarix.sdk.monitors.environment.info.SslInfo;
import com.cyrarix.sdk.monitors.environment.readers.Reader;

public class GetEnvironmentInfoRequestHandler extends EnvironmentRequestHandler<GetEnvironmentInfoRequest, GetEnvironmentInfoResponse> {

    private final Reader<ManifestInfo> manifestReader;
    private final Reader<HardwareInfo> hardwareReader;
    private final Reader<GeneralInfo> generalReader;
    private final Reader<SslInfo> sslReader;

    public GetEnvironmentInfoRequestHandler(Reader<ManifestInfo> manifestReader, Reader<HardwareInfo> hardwareReader, Reader<GeneralInfo> generalReader, Reader<SslInfo> sslReader) {
        this.manifestReader = manifestReader;
        this.hardwareReader = hardwareReader;
        this.generalReader = generalReader;
        this.sslReader = sslReader;
    }

    @Override
    public GetEnvironmentInfoResponse createResponse() {
        ManifestInfo manifestInfo = manifestReader.read();
        HardwareInfo hardwareInfo = hardwareReader.read();
        GeneralInfo generalInfo = generalReader.read();
        SslInfo sslInfo = sslReader.read();

        return new GetEnvironmentInfoResponse(manifestInfo, hardwareInfo, generalInfo, sslInfo);
    }

}
