/*
 * File helpers: list .txt names in a directory, read UTF-8 text files line by line, join mail
 * templates into one string, store uploaded streams under per-month or per-account folders, copy
 * files, and build image entries for a folder. Before writing, each upload method calls
 * checkInsideFolder, which throws when the resolved path falls outside the base folder. The upload
 * methods catch every exception, print it and signal failure with an empty string (uploadFile
 * returns nothing). They also close the caller's InputStream in every case.
 */
package com.dalritra.pasm.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileUtils {

	private static Log logger = LogFactory.getLog(FileUtils.class);

	// Excel文件名后缀
	private static final String EXCEL_PATTERN = "^.+\\.(?i)((xls)|(xlsx))$";
	// excel文件名2007plus后缀
	private static final String EXCEL_2007PLUS_PATTERN = "^.+\\.(?i)(xlsx)$";

	/**
	 * Accepts names ending in "." plus the given extension. Matching is case-sensitive, so "a.TXT"
	 * is rejected for "txt".
	 */
	static public class FileAccept implements FilenameFilter {
		String str = null;

		FileAccept(String s) {
			str = "." + s;
		}

		public boolean accept(File dir, String name) {
			return name.endsWith(str);
		}
	}

	/**
	 * Returns .txt file names without the extension. When the directory is missing or unreadable,
	 * listFiles returns null and the loop condition yields an empty list.
	 */
	public static List<String> readFileList(String directoryPath) {
		File dir = new File(directoryPath);
		FileAccept acceptCondition = new FileAccept("txt");
		File[] fileName = dir.listFiles(acceptCondition);
		List<String> list = new ArrayList<String>();
		for (int i = 0; fileName != null && i < fileName.length; i++) {
			// replace removes every ".txt" occurrence, so "a.txt.txt" becomes "a".
			list.add(fileName[i].getName().replace(".txt", ""));
		}
		return list;
	}

	// 读取失败时返回 null
	public static List<String> readFile(String fileName) {
		if (logger.isDebugEnabled()) {
			logger.debug(" fileName path is " + fileName);
		}
		File file;

		InputStream input = null;
		BufferedReader reader = null;
		List<String> list = new ArrayList<String>();
		try {
			file = new File(fileName);
			if (file != null) {
				file.getPath();
			}
					// Decodes as UTF-8 regardless of the platform default, and readLine drops each
					// line terminator.
					input = new FileInputStream(file);
					reader = new BufferedReader(
							new InputStreamReader(input, "UTF-8"));
					String temp = "";
					while (null != (temp = reader.readLine())) {
						list.add(temp);
					}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// When opening fails, input and reader are still null; the exception from close is
			// caught here, and the method still returns the null chosen in the catch above.
			try {
				input.close();
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	// 根据邮件的模板名称读取文件，返回模板的内容，并把换行部分去除；读取失败时返回 null
	public static String readMailTemplate(String templateName) {

		// Lines are joined with no separator, so lines "a" and "b" give "ab". An empty file gives
		// an empty string, not null.
		List<String> content = readFile(templateName);
		if (content == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (String s : content) {
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * Prints the lines of a fixed template path, or null when the file cannot be read.
	 */
	public static void main(String[] args) {
		String fileName = "D:\\eclipse\\workspace\\ObjectEngine\\PASM\\resources\\mailtemplate\\sendUserPass.template";
		System.out.println("\n %%%%%%%%%%%" + readFile(fileName) + "\n ############");
	}

	/**
	 * Saves the stream as nanoTime.extension inside a yyyyMM subfolder of folderPath. Returns
	 * "/yyyyMM/name" relative to folderPath, or "" on failure.
	 */
	public static String uploadHead(InputStream inputStream, String folderPath, String fileName) {
		FileOutputStream fos = null;
		try {
			String baseFolder = folderPath;
			String yearMonth = new SimpleDateFormat("yyyyMM").format(new Date());
			folderPath = folderPath + File.separator + yearMonth;
			// The extension is taken after the first dot, so "a.b.png" gives "b.png".
			String realFileName = System.nanoTime() + "." + fileName.substring(fileName.indexOf(".") + 1);
			String filePath = folderPath + File.separator + realFileName;
			// The check runs before mkdirs, so no directory is created for a rejected path.
			checkInsideFolder(baseFolder, filePath);
			File f = new File(folderPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			// Opens in append mode, so a name collision would extend the existing file instead of
			// replacing it.
			fos = new FileOutputStream(filePath, true);
			byte[] buf = new byte[4096];
			int bytesRead = 0;
			while ((bytesRead = inputStream.read(buf)) != -1) {
				fos.write(buf, 0, bytesRead);
			}
			return "/" + yearMonth + "/" + realFileName;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
		return "";
	}
	
	/**
	 * 保存上传的图片，并复制一份为 account_YuanTu.扩展名
	 * 
	 * @param inputStream
	 * @param folderPath
	 * @param fileName
	 * @param account
	 * @return 相对路径，失败时返回空串
	 */
	public static String uploadEditHead(InputStream inputStream, String folderPath, String fileName,String account) {
		FileOutputStream fos = null;
		String destPath = null;
		try {
			String baseFolder = folderPath;
			// The extension is lowercased here, unlike in uploadHead, so "X.PNG" gives "png".
			String fileType = fileName.substring(fileName.indexOf(".")+1).toLowerCase();
			// The copy sits directly in folderPath under the account name, and copyFile overwrites
			// it on each upload.
			destPath  = folderPath + File.separator+account+"_YuanTu."+fileType;
			String yearMonth = new SimpleDateFormat("yyyyMM").format(new Date());
			folderPath = folderPath + File.separator+account;
			String realFileName = System.nanoTime() + "." + fileType;
			String filePath = folderPath + File.separator + realFileName;
			// Both targets are checked, because account and fileName both feed into the paths.
			checkInsideFolder(baseFolder, destPath);
			checkInsideFolder(baseFolder, filePath);
			File f = new File(folderPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			fos = new FileOutputStream(filePath, true);
			byte[] buf = new byte[4096];
			int bytesRead = 0;
			while ((bytesRead = inputStream.read(buf)) != -1) {
				fos.write(buf, 0, bytesRead);
			}
			File srcFiless = new File(filePath);
			File destFile = new File(destPath);
			copyFile(srcFiless, destFile);
			// The returned path is relative to folderPath and uses the account folder, not a month
			// folder.
			return "/" + account + "/" + realFileName;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
		return "";
	}
	

	/**
	 * Writes folderPath/fileName, overwriting any existing file. Errors are only printed; nothing
	 * is returned.
	 */
	public static void uploadFile(InputStream inputStream, String folderPath, String fileName) {
		FileOutputStream fos = null;
		try {
			String filePath = folderPath + File.separator + fileName;
			checkInsideFolder(folderPath, filePath);
			fos = new FileOutputStream(filePath);
			byte[] buf = new byte[4096];
			int bytesRead = 0;
			while ((bytesRead = inputStream.read(buf)) != -1) {
				fos.write(buf, 0, bytesRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Canonicalizes both paths, resolving ".." segments and symbolic links, then requires the
	 * target to start with the base plus a separator. For example, base "/data/up" and path
	 * "/data/up/../etc/x" resolve to "/data/etc/x", which is rejected.
	 */
	private static void checkInsideFolder(String baseFolder, String path) throws IOException {
		String base = new File(baseFolder + File.separator).getCanonicalPath();
		// The trailing separator stops "/data/up" from accepting "/data/upload2/x". A root base
		// such as "/" already ends in one, so none is added twice.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		String target = new File(path).getCanonicalPath();
		if (!target.startsWith(prefix)) {
			throw new IOException("File path is outside of folder: " + path);
		}
	}

	/**
	 * 复制文件
	 * 
	 * @param srcFile
	 *            名、路径不能为空且为文件
	 * @param destFile
	 * @throws IOException
	 */
	public static void copyFile(File srcFile, File destFile) throws IOException {
		// A null, missing or non-file source returns silently without creating or touching
		// destFile.
		if (srcFile == null || !srcFile.exists() || !srcFile.isFile()) {
			return;
		}
		// The nested finally blocks close the output and then the input even when a read or write
		// throws.
		InputStream in = new FileInputStream(srcFile);
		try {
			OutputStream out = new FileOutputStream(destFile);
			try {
				byte[] buf = new byte[4096];
				int bytesRead = 0;
				while ((bytesRead = in.read(buf)) != -1) {
					out.write(buf, 0, bytesRead);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
	
	/**
	 * Appends one brace-wrapped entry per name in iconPath/sortFile (subfolders included),
	 * separated by commas, with no surrounding brackets. A missing folder makes list() return
	 * null, which yields an empty buffer.
	 */
	public static StringBuffer getImgName(String headPhotoSrc,String iconPath,String sortFile) {
		StringBuffer topBuf = new StringBuffer();
		File file = new File(iconPath + File.separator + sortFile);
		String[] test = file.list();
		// The double slashes are kept as written: headPhotoSrc "h" and sortFile "s" give
		// "/h//s//".
		String imgPath = "/" + headPhotoSrc + "//" + sortFile + "//";
		if (null != test && test.length > 0) {
			for (int i = 0; i < test.length; i++) {
				topBuf.append("{");
				StringBufferUtils.append(topBuf, "name", test[i]);
				StringBufferUtils.append(topBuf, "sortFile", sortFile);
				StringBufferUtils.append(topBuf, "imgPath", imgPath + test[i], false);
				topBuf.append("}");
				if (i < test.length - 1) {
					topBuf.append(",");
				}
			}
		}
		return topBuf;
	}
}
