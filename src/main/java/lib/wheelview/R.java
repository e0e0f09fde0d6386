package lib.wheelview;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f080379;
	}
	public static final class id {
		public static final int tv_day = 0x7f0e00f9;
		public static final int tv_hour = 0x7f0e03ce;
		public static final int tv_minute = 0x7f0e03d0;
		public static final int tv_month = 0x7f0e00fa;
		public static final int tv_second = 0x7f0e03d2;
		public static final int tv_year = 0x7f0e03ca;
		public static final int wv_day = 0x7f0e03cc;
		public static final int wv_hour = 0x7f0e03cd;
		public static final int wv_minute = 0x7f0e03cf;
		public static final int wv_month = 0x7f0e03cb;
		public static final int wv_second = 0x7f0e03d1;
		public static final int wv_year = 0x7f0e03c9;
	}
	public static final class layout {
		public static final int layout_timepickwheelview = 0x7f040178;
	}
}
