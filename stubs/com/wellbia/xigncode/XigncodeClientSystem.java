// Stand-in for the anti-cheat client's callback type: what the client calls back into the app.
package com.wellbia.xigncode;

public class XigncodeClientSystem {
	public interface Callback {
		void OnHackDetected(int code, String info);

		void OnLog(String message);

		int SendPacket(byte[] data);
	}
}
