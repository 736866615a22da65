/*
 * Holds a request's status code and any exception. Status -1 reads as pending, -2 as aborted, and
 * 1 or 2 as done; the default 0 is none of these.
 */
package app.response;

public class RequestState {

    private Exception error;
    private int status = 0;

    public int getStatus(){
        return status;
    }

    public Exception getError(){
        return error;
    }

    public boolean isAborted(){
        return -2 == status;
    }
    public boolean isPending(){
        return -1 == status;
    }
    public boolean isDone(){
        return 1 == status || 2 == status;
    }

    public void setStatus(int _status){
        status = _status;
    }

    public void setError(Exception err){
        error = err;
    }
}
