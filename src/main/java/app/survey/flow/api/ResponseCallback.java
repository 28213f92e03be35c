package app.survey.flow.api;

/**
 * Receives a task's result on the main thread.
 */
public interface ResponseCallback {
    void onResponse(Object data);
}
