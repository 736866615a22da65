/*
 * Single-method task that runs with the ApiResult it is given.
 */
package app.callback2;

import app.response.ApiResult;

public interface Task2 {
    void execute(ApiResult result);
}
