package com.talrobex.framework.sp;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SharePreProviderTest {

    /** Reads come back in the returned Uri after the prefix; writes land in the named file. */
    @Test
    public void prefsAreReadAndWrittenThroughTheProvider() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Prefs.putString("user_name", "walker", "shared");

        ContentValues read = new ContentValues();
        read.put("type", 1);
        read.put("key", "user_name");
        read.put("value_def", "");
        read.put("file_name", "shared");
        Uri answer = resolver.insert(Uri.parse(SharePreProvider.contentUri), read);
        assertEquals("walker", answer.toString().substring(SharePreProvider.prefixLength));

        ContentValues write = new ContentValues();
        write.put("type", 6);
        write.put("key", "ratio");
        write.put("value", 1.5d);
        write.put("file_name", "shared");
        resolver.update(Uri.parse(SharePreProvider.contentUri), write, null, null);
        assertEquals("1.5", Prefs.getString2("ratio", null, "shared"));
    }
}
