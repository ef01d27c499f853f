/*
 * Runs su on a worker thread and records whether the process could be started; finished is set
 * last, so a polling thread can read rooted once it turns true.
 */
package com.galnenia.util;

import java.io.IOException;

// suを起動できるかを試し、結果を保持する
public class SuCheckTask implements Runnable {
	public volatile boolean finished = false;
	public volatile boolean rooted = false;
	@Override
	public void run() {
		Process proc;
		try {
			proc = Runtime.getRuntime().exec("su -c");
			if(proc!=null){
				rooted = true;
				proc.waitFor();
				proc.destroy();
			};
		} catch (InterruptedException|IOException e) {
		}
		finished = true;
	}
	
}
