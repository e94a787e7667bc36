/*
 * Builds fixed-layout message files in a temporary folder and reads them back through MessageRes,
 * Message and MsgRes, in Big5 and GB2312, including ids outside the table. It also checks that
 * MsgRes.saveURL replaces a longer target file. Finally it checks that MsgRes.getResString finds
 * res/<module>_<language>.res under user.dir, which the test sets and then restores.
 */
package com.df.beans.DSUtil;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageResTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Writes a .res file: sorted 32-byte ids with 8-byte offsets, then 128-byte messages. */
	private static void writeRes(File file, String charset, String[] ids, String[] msgs) throws Exception {
		// mkdirs lets the same writer target res/ under the temporary root, which does not exist
		// until then.
		file.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < ids.length; i++) {
				// Each id is padded with zero bytes to 32 bytes; the ids must be passed in sorted
				// order, as IDS is.
				out.write(Arrays.copyOf(ids[i].getBytes("US-ASCII"), 32));
				// The offset skips all 40-byte index entries (32 for the id, 8 for the offset) and
				// then picks the i-th message; with 3 ids, message 1 starts at 120 + 128 = 248.
				out.writeLong(40L * ids.length + 128L * i);
			}
			for (String msg : msgs) {
				byte[] rec = new byte[128];
				// Messages are space-padded to 128 bytes and must encode to at most 128 bytes.
				// Reads through readMessage are trimmed below to drop the padding, while
				// getResString results compare without trim.
				Arrays.fill(rec, (byte) ' ');
				byte[] b = msg.getBytes(charset);
				System.arraycopy(b, 0, rec, 0, b.length);
				out.write(rec);
			}
		}
	}

	private static final String[] IDS = {"E0001", "E0002", "W0100"};

	/** Messages are found by id in Big5 and GB2312 files; unknown ids give "". */
	@Test
	public void looksUpMessagesById() throws Exception {
		File big5 = tmp.newFile("tw.res");
		writeRes(big5, "Big5", IDS, new String[] {"\u932f\u8aa4", "second", "\u8b66\u544a"});
		MessageRes res = new MessageRes(big5.getPath(), "BIG5");
		assertEquals("\u932f\u8aa4", res.readMessage("E0001").trim());
		assertEquals("second", res.readMessage("E0002").trim());
		assertEquals("\u8b66\u544a", res.readMessage("W0100").trim());
		// A0000 sorts before every stored id and Z9999 after every one; both give an empty string,
		// compared without trim.
		assertEquals("", res.readMessage("A0000"));
		assertEquals("", res.readMessage("Z9999"));
		res.CloseFile();

		File gb = tmp.newFile("cn.res");
		writeRes(gb, "GB2312", IDS, new String[] {"\u9519\u8bef", "x", "\u8b66\u544a"});
		Message msg = new Message();
		// Message opens its file through Openfile with the language code GB, unlike MessageRes,
		// which takes the path and code in its constructor.
		msg.Openfile(gb.getPath(), "GB");
		assertEquals("\u9519\u8bef", msg.readMessage("E0001").trim());
		assertEquals("\u8b66\u544a", msg.readMessage("W0100").trim());
		msg.CloseFile();
	}

	/** A download saved over a longer file replaces all of it. */
	@Test
	public void saveUrlReplacesLongerFile() throws Exception {
		File from = tmp.newFile("new.res");
		Files.write(from.toPath(), "new".getBytes("US-ASCII"));
		File to = tmp.newFile("old.res");
		Files.write(to.toPath(), "old and longer".getBytes("US-ASCII"));
		// The target holds 14 bytes and the source 3, so any leftover of the old content would
		// show after "new".
		MsgRes.saveURL(from.toURI().toURL(), to.getPath());
		assertEquals("new", new String(Files.readAllBytes(to.toPath()), "US-ASCII"));
	}

	/** MsgRes reads res/<module>_<language>.res under the working directory. */
	@Test
	public void msgResReadsModuleFileUnderWorkingDirectory() throws Exception {
		String dir = System.getProperty("user.dir");
		try {
			// user.dir is pointed at the temporary root so that res/ is resolved there, and it is
			// put back in finally.
			System.setProperty("user.dir", tmp.getRoot().getPath());
			writeRes(new File(tmp.getRoot(), "res/SALESTEST_GB.res"), "GB2312", IDS,
					new String[] {"\u9519\u8bef", "x", "y"});
			assertEquals("\u9519\u8bef", MsgRes.getResString("SALESTEST", "E0001", "GB"));
			assertEquals("y", MsgRes.getResString("SALESTEST", "W0100", "GB"));
			// E0003 is not in the file's index, so the result is empty.
			assertEquals("", MsgRes.getResString("SALESTEST", "E0003", "GB"));
		} finally {
			System.setProperty("user.dir", dir);
		}
	}
}
