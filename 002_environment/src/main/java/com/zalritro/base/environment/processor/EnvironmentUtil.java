/*
 * Picks the directory expected to hold environment.properties by probing candidate directories
 * with a file-existence test. Each returned path has no trailing slash, so EnvironmentProcessor
 * appends a file name that begins with "/". Every decision is printed to standard output.
 */
package com.zalritro.base.environment.processor;

import java.io.File;

public class EnvironmentUtil {
	
	private static final String ENVIRONMENT_ROOT = "/"+"YT";
	
	private static final String ENVIRONMENT_FILENAME = "/environment.properties";
	
	// Looks for the environment file under AppRoot, then the user home, else falls back to the root location.
	public static String getConfigRoot() {
		// The regex "\\\\" matches one backslash, so Windows separators become "/". For example,
		// C:\apps becomes C:/apps/YT.
		if(System.getenv("AppRoot")!=null) {
			final String environmentRootDirName = System.getenv("AppRoot").replaceAll("\\\\", "/")+ENVIRONMENT_ROOT;
			if(checkEnvironmentFileExists(environmentRootDirName)) {
				System.out.println("Environment properties file exists in App Root :: "+environmentRootDirName);				
				return environmentRootDirName;
			} else {
				System.out.println("Environment properties file does not exist in App Root :: "+environmentRootDirName);				
			}
		} else {
			System.out.println("App Root is not set");
		}
		
		// This directory is used only when AppRoot is unset or its YT directory lacks the file.
		final String userHomeDirName = System.getProperty("user.home").replaceAll("\\\\", "/")+ENVIRONMENT_ROOT;
		if(checkEnvironmentFileExists(userHomeDirName)) {
			System.out.println("Environment properties file exists in user home :: "+userHomeDirName);
			return userHomeDirName;
		} else {
			System.out.println("Environment properties file does not exist in user home :: "+userHomeDirName);			
		}		
		
		// This path is returned without checking it. If the file is missing there too, the failure
		// surfaces later when EnvironmentProcessor opens it.
		System.out.println("Falling back to root environment file location :: "+ENVIRONMENT_ROOT);
		return ENVIRONMENT_ROOT;
	}
	
	private static boolean checkEnvironmentFileExists(String root) {
		final String fileName = root+ENVIRONMENT_FILENAME;
		File file=new File(fileName);
		return file.exists();
		
	}
}
