/*
 * Streams a zip archive entry by entry into a destination folder, creating directories as needed,
 * and returns true on success. Any exception, including an entry that resolves outside the folder,
 * stops extraction and returns false; entries already written stay on disk.
 */
package com.eldara.carmaster.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded RN bundle zip (ReactTask).
 */
public class ZipUtils {

	/** Extracts every entry of zipFile under destDir, keeping the entries' paths. */
	public static boolean unzipFile(File zipFile, File destDir) {
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
			byte[] buf = new byte[8192];
			// Canonical paths resolve ".." and symbolic links, so comparing them catches an entry
			// like ../x that would leave destDir.
			String destRoot = destDir.getCanonicalPath();
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File out = new File(destDir, entry.getName());
				String outPath = out.getCanonicalPath();
				// The separator suffix stops a sibling folder such as dest2 from passing as inside
				// dest.
				if (!outPath.equals(destRoot) && !outPath.startsWith(destRoot + File.separator)) {
					throw new IOException("Zip entry outside destination: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out)) {
					int n;
					// read returns -1 at the end of the current entry, not the end of the archive,
					// so each loop copies exactly one file.
					while ((n = zin.read(buf)) != -1) {
						os.write(buf, 0, n);
					}
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
