/*
 * Turns responder calls into sendResponse on one RequestTask: ok and respond send success with a
 * null or given payload, and both error forms send failure. error(Throwable) uses getMessage, so
 * an exception without a message gives a null error string.
 */
package com.cyrarix.sdk.core.requestrouter;

class MessageResponder implements AnsRequestResponder {

    final DefaultRequestRouter.RequestTask task;

    MessageResponder(DefaultRequestRouter.RequestTask task) {
        this.task = task;
    }

    @Override
    public void error(Throwable throwable) {
        error(throwable.getMessage());
    }

    @Override
    public void ok() {
        task.sendResponse(true, null, null);
    }

    @Override
    public void respond(Object response) {
        task.sendResponse(true, response, null);
    }

    @Override
    public void error(String errorMessage) {
        task.sendResponse(false, null, errorMessage);
    }
}
