package com.quararex.sdw.woa;

import java.io.IOException;

/**
 * Stand-in for the OA account SDK's background config writer (not in the first commit): stores
 * the configuration text that ConfigRequest received.
 */
public class ConfigSaveTask implements Runnable {

	private final String config;

	public ConfigSaveTask(ConfigRequest request, String config) {
		this.config = config;
	}

	@Override
	public void run() {
		try {
			FileStorage.write(config, "config.dat");
		} catch (IOException e) {
			Logger.e(e);
		}
	}
}
