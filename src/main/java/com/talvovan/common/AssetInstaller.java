/*
 * Copies two audio files, love.mp3 and bg.mp3, from the app's bundled assets into the xiakeyou
 * folder on external storage when they are missing. All the work happens in the constructor: each
 * file is checked for existence and copied only if it is absent.
 */
package com.talvovan.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetInstaller {
	private Context context;
	String dataDir = Environment.getExternalStorageDirectory() + "/xiakeyou";
	public AssetInstaller(Context context) {
		this.context = context;
		if (!hasLoveFile()) {
			copyLoveAsset();
		}
		if (!hasBgFile()){
			copyBgAsset();
		}
	}

	private void copyLoveAsset() {
		try {
			InputStream is = context.getResources().getAssets().open("love.mp3");
			File mydir = new File(dataDir);
			// mkdirs also creates any missing parent folders.
			if (!mydir.exists()){
				mydir.mkdirs();
			}

			FileOutputStream fos = new FileOutputStream(dataDir+"/"+"love.mp3");
			byte[] buffer = new byte[512];
			int count = 0;
			// Copies 512 bytes at a time until read reports no more data. An IOException is only
			// printed, so the constructor still returns normally.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private void copyBgAsset() {
		try {
			InputStream is = context.getResources().getAssets().open("bg.mp3");
			File mydir = new File(dataDir);
			if (!mydir.exists()){
				mydir.mkdirs();
			}

			FileOutputStream fos = new FileOutputStream(dataDir+"/"+"bg.mp3");
			byte[] buffer = new byte[512];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	private boolean hasLoveFile(){
		File f = new File(dataDir+"/"+"love.mp3");
		return f.exists();
	}
	private boolean hasBgFile(){
		File f = new File(dataDir+"/"+"bg.mp3");
		return f.exists();
	}
}
