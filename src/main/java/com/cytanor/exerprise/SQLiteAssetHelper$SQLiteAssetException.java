/*
 * Unchecked SQLiteException subtype that can be thrown with or without a message.
 */
package com.cytanor.exerprise;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetHelper$SQLiteAssetException extends SQLiteException {

    public SQLiteAssetHelper$SQLiteAssetException() {

    }

    public SQLiteAssetHelper$SQLiteAssetException(String error) {

        super(error);
    }
}
