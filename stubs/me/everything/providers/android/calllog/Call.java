/*
 * Stand-in for the call-log entry of the "providers" library (not served here): the fields the
 * app reads. Two calls are equal when all of them are.
 */
package me.everything.providers.android.calllog;

import java.util.Arrays;

public class Call {

    public String number;
    public String name;
    public long callDate;
    public CallType type;

    public enum CallType {
        INCOMING, OUTGOING, MISSED
    }

    private Object[] fields() {
        return new Object[]{number, name, callDate, type};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Call && Arrays.equals(fields(), ((Call) o).fields());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(fields());
    }
}
