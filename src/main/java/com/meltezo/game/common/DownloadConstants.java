package com.meltezo.game.common;

import android.widget.Button;

public final class DownloadConstants {
	/** Tips shown under the avatar on the Me page. */
	public static String[] TOAST_TIPS = { "别戳啦，好痒！", "再戳我就生气了！", "哎呀，被你发现了！" };

	/** The download manager button of the screen on top, where a new download's icon flies to. */
	public static Button downloadButton;
}
