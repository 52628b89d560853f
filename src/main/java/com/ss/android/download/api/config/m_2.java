/*
 * Callback contract that takes a URL, a title, a file and extra JSON, and may throw BaseException.
 */
package com.ss.android.download.api.config;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;

import org.json.JSONObject;

public interface m_2 {
    void pf(String url, String title, File fileDescription, JSONObject extra) throws BaseException ;
}
