package com.cyrarix.sdk.monitors.environment.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;

@Request("environment.get-env-info")
public final class GetEnvironmentInfoRequest implements AnsRequest<GetEnvironmentInfoResponse> {

}
