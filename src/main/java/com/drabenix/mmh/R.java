package com.drabenix.mmh;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int bg_bombbox=0x7f020000;
		public static final int btn_cancel=0x7f020001;
		public static final int btn_ok=0x7f020002;
		public static final int exit_title=0x7f020003;
		public static final int icon=0x7f020004;
	}

	public static final class id {
		public static final int btn_cancel=0x7f050004;
		public static final int btn_ok=0x7f050003;
		public static final int imageView1=0x7f050002;
		public static final int imageView2=0x7f050000;
		public static final int textView1=0x7f050001;
	}

	public static final class layout {
		public static final int show_exit_dialog=0x7f030000;
	}

	public static final class string {
		public static final int app_name=0x7f040000;
		public static final int exit_cancel=0x7f040003;
		public static final int exit_confirm=0x7f040004;
		public static final int exit_message=0x7f040002;
		public static final int exit_tip=0x7f040001;
	}
}
