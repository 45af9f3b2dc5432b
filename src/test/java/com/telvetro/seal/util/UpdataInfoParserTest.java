package com.telvetro.seal.util;

import static org.junit.Assert.assertEquals;

import com.telvetro.seal.entity.UpdataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdataInfoParserTest {
    @Test
    public void readsVersionUrlAndDescription() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info><version>2.1</version>"
                + "<url>http://seal-updates.example:8080/word/version/seal.apk</url>"
                + "<description>修复问题</description></info>";
        UpdataInfo info = UpdataInfoParser.getUpdataInfo(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals("2.1", info.getVersion());
        assertEquals("http://seal-updates.example:8080/word/version/seal.apk", info.getUrl());
        assertEquals("修复问题", info.getDescription());
    }
}
