/*
 * Lazily creates one shared instance. Its match list stays null until init makes it empty.
 */
package kr.co.dalrino.tin.chat;

import java.util.ArrayList;

public class MessageMngr {
	static MessageMngr instance;

	ArrayList<MatchInfo> matchList;

	public static synchronized MessageMngr getInstance() {
		if (instance == null)
			instance = new MessageMngr();

		return instance;
	}

	public void init() {
		matchList = new ArrayList<MatchInfo>();
	}
}
