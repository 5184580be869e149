/*
 * Background string task whose doInBackground throws AbstractMethodError, so each subclass must
 * override it.
 */
package app.task;

import android.os.AsyncTask;

public class BaseStringTask extends AsyncTask<String, String, String> {
    public static final int INITIAL_STATE = 0;

    @Override
    protected String doInBackground(String... params) {
        throw new java.lang.AbstractMethodError();
    }
}
