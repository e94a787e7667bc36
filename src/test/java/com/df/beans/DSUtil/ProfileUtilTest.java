/*
 * Exercises ProfileUtil's INI reading and writing on files in a temporary folder. It covers the
 * default returned before a file exists, keys added to new and existing sections, case-insensitive
 * replacement of a key, and the exact file text that results. It also covers the defaults returned
 * for an absent section, key or file, or for a value that is not a number.
 */
package com.df.beans.DSUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfileUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Keys are written into their section, found again without regard to case, and replaced in place. */
	@Test
	public void writesAndReadsSectionsAndKeys() throws Exception {
		String ini = new File(tmp.getRoot(), "app.ini").getPath();
		assertEquals("none", ProfileUtil.getProfileString(ini, "DB", "Host", "none"));
		assertTrue(ProfileUtil.writeProfileString(ini, "DB", "Host", "srv1"));
		// The value is stored trimmed, as Port=1521 in the expected text shows.
		assertTrue(ProfileUtil.writeProfileString(ini, "DB", "Port", " 1521 "));
		assertTrue(ProfileUtil.writeProfileString(ini, "App", "Title", "a=b"));
		// Section and key match regardless of case, so this replaces Host in [DB]; the new line
		// keeps the HOST spelling and now comes after Port.
		assertTrue(ProfileUtil.writeProfileString(ini, "db", "HOST", "srv2"));
		// Each section ends with a blank line, so the file ends with two line separators after the
		// last key.
		assertEquals(String.join(System.lineSeparator(), "[DB]", "Port=1521", "HOST=srv2", "",
				"[App]", "Title=a=b", "", ""), new String(Files.readAllBytes(new File(ini).toPath())));
		// The section name is trimmed before matching.
		assertEquals("srv2", ProfileUtil.getProfileString(ini, " db ", "host", "none"));
		assertEquals(1521, ProfileUtil.getProfileInt(ini, "DB", "PORT", 0));
		// Only the first = splits the key from the value, so the value keeps a=b.
		assertEquals("a=b", ProfileUtil.getProfileString(ini, "app", "title", "none"));
	}

	/** Absent file, section or key, or a value that is no number, give the default; a null section is not written. */
	@Test
	public void defaultsWhenAbsent() throws Exception {
		String ini = new File(tmp.getRoot(), "b.ini").getPath();
		ProfileUtil.writeProfileString(ini, "A", "k", "v");
		ProfileUtil.writeProfileString(ini, "B", "n", "x");
		assertEquals("d", ProfileUtil.getProfileString(ini, "A", "n", "d"));
		assertEquals("d", ProfileUtil.getProfileString(ini, "C", "k", "d"));
		assertEquals(7, ProfileUtil.getProfileInt(ini, "B", "n", 7));
		assertEquals(7, ProfileUtil.getProfileInt(ini + ".none", "A", "k", 7));
		// With a null section the write returns false, and the file still holds A's k=v.
		assertFalse(ProfileUtil.writeProfileString(ini, null, "k", "v"));
		assertEquals("v", ProfileUtil.getProfileString(ini, "A", "k", "d"));
	}
}
