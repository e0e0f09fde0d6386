package lib.viewpager;

public final class R {
	public static final class styleable {
		public static final int[] ConvenientBanner = {0x7f010134, 0x7f010135};

		public static final int ConvenientBanner_canLoop = 0x0;

		public static final int ConvenientBanner_CB_orientation = 0x1;

		public static final int[] LibViewpager = {0x7f01016b};

		public static final int LibViewpager_DV_orientation = 0x0;
	}
	public static final class id {
		public static final int cb_item_tag = 0x7f0e0004;
		public static final int cbLoopViewPager = 0x7f0e03e2;
		public static final int horizontal = 0x7f0e0056;
		public static final int loPageTurningPoint = 0x7f0e03e3;
		public static final int vertical = 0x7f0e0057;
	}
	public static final class layout {
		public static final int lib_banner_include_viewpager = 0x7f04017e;
	}
	public static final class attr {
		public static final int CB_orientation = 0x7f010135;

		public static final int canLoop = 0x7f010134;

		public static final int DV_orientation = 0x7f01016b;
	}
}
