/*
 * Stand-in for the call-log reader of the "providers" library (not served here): reads
 * CallLog.Calls through the ContentResolver; an empty list when no cursor comes back.
 */
package me.everything.providers.android.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.List;

public class CallsProvider {

    private Context mContext;

    public CallsProvider(Context context) {
        mContext = context;
    }

    public Data getCalls() {
        List<Call> calls = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.TYPE},
                null, null, null);
        if (cursor != null) {
            Call.CallType[] types = Call.CallType.values();
            while (cursor.moveToNext()) {
                Call call = new Call();
                call.number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                call.name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                call.callDate = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                call.type = type >= 1 && type <= types.length ? types[type - 1] : null;
                calls.add(call);
            }
            cursor.close();
        }
        return new Data(calls);
    }

    public static class Data {

        private List<Call> mList;

        Data(List<Call> list) {
            mList = list;
        }

        public List<Call> getList() {
            return mList;
        }
    }
}
