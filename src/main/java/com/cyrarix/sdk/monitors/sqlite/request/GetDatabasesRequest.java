package com.cyrarix.sdk.monitors.sqlite.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.sqlite.response.DatabasesResponse;

/**
 * Request with no fields; the reply lists the app's databases.
 */
@Request("sqlite.get-databases")
public final class GetDatabasesRequest implements AnsRequest<DatabasesResponse> {
}
