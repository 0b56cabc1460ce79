package com.example.aspirationpc_3.videodownloadecopy.utils;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AllinoneTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileTypesGoByExtensionIgnoringCase() {
        assertTrue(allinone.isVideo("/a/CLIP.MP4") && allinone.isVideo("b.3gp"));
        assertTrue(allinone.isAudio("/a/song.Mp3") && allinone.isImage("/a/x.gif") && allinone.isImage("y.JPEG"));
        assertTrue(allinone.isPDF("/a/doc.PDF"));
        assertFalse(allinone.isVideo("/a/clip.mp4.zip") || allinone.isAudio("/a/notes.txt")
                || allinone.isImage("/a/png") || allinone.isPDF("/a/pdf.txt"));
    }

    @Test
    public void moveFileCopiesAndDeletesTheSourceOnlyWhenAsked() throws Exception {
        File src = tmp.newFile("clip.mp4"), dest = tmp.newFolder("dest");
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        allinone.moveFile(src, dest, false);
        assertTrue(src.exists());
        assertEquals(3, new File(dest, "clip.mp4").length());
        File other = tmp.newFolder("other");
        allinone.moveFile(src, other, true);
        assertFalse(src.exists());
        assertEquals(3, new File(other, "clip.mp4").length());
        // into the folder that holds it: the file stays whole
        allinone.moveFile(new File(other, "clip.mp4"), other, true);
        assertEquals(3, new File(other, "clip.mp4").length());
        try {
            allinone.moveFile(new File(dest, "clip.mp4"), new File(tmp.getRoot(), "missing"), true);
            fail();
        } catch (IOException expected) {
            assertTrue(new File(dest, "clip.mp4").exists());
        }
    }

    @Test
    public void regexAndLinkRules() {
        assertEquals("42", allinone.getRegexBack("id=42;", "id=(\\d+)"));
        assertEquals("", regex.getBack("nothing", "id=(\\d+)"));
        assertEquals("a&b<\"'&lt;", allinone.xmlCharacterConverter("a&amp;b&lt;&quot;&#39;&amp;lt;"));
        assertEquals("https://pin.it/x1", webtools.builderURL("Look at https://pin.it/x1 now"));
        assertEquals("no link", webtools.builderURL(" no link "));
    }
}
