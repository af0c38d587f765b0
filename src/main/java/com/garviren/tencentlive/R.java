package com.garviren.tencentlive;

public final class R {

	private R() {}

	public static final class string {
		private string() {}

		public final static int fps = 2131427468;
		public final static int app_name = 2131427451;
		public static final int TrackType_video = 2131427334;
		public static final int TrackType_timedtext = 2131427332;
		public static final int TrackType_audio = 2131427329;
		public static final int TrackType_metadata = 2131427330;
		public static final int TrackType_unknown = 2131427333;
		public static final int TrackType_subtitle = 2131427331;
		public static final int N_A = 2131427328;
		public static final int VideoView_ar_16_9_fit_parent = 2131427335;
		public static final int VideoView_ar_4_3_fit_parent = 2131427336;
		public static final int VideoView_ar_aspect_fill_parent = 2131427337;
		public static final int VideoView_ar_aspect_fit_parent = 2131427338;
		public static final int VideoView_ar_aspect_wrap_content = 2131427339;
		public static final int VideoView_ar_match_parent = 2131427340;
		public static final int VideoView_error_button = 2131427341;
		public static final int VideoView_error_text_invalid_progressive_playback = 2131427342;
		public static final int VideoView_error_text_unknown = 2131427343;
		public static final int VideoView_player_AndroidMediaPlayer = 2131427344;
		public static final int VideoView_player_IjkExoMediaPlayer = 2131427345;
		public static final int VideoView_player_IjkMediaPlayer = 2131427346;
		public static final int VideoView_player_none = 2131427347;
		public static final int VideoView_render_none = 2131427348;
		public static final int VideoView_render_surface_view = 2131427349;
		public static final int VideoView_render_texture_view = 2131427350;
		public static final int a_cache = 2131427351;
		public static final int bit_rate = 2131427460;
		public static final int close = 2131427462;
		public static final int exit = 2131427464;
		public static final int ijkplayer_dummy = 2131427469;
		public static final int load_cost = 2131427474;
		public static final int media_information = 2131427475;
		public static final int mi__selected_audio_track = 2131427476;
		public static final int mi__selected_subtitle_track = 2131427477;
		public static final int mi__selected_video_track = 2131427478;
		public static final int mi_bit_rate = 2131427479;
		public static final int mi_channels = 2131427480;
		public static final int mi_codec = 2131427481;
		public static final int mi_frame_rate = 2131427482;
		public static final int mi_language = 2131427483;
		public static final int mi_length = 2131427484;
		public static final int mi_media = 2131427485;
		public static final int mi_pixel_format = 2131427486;
		public static final int mi_player = 2131427487;
		public static final int mi_profile_level = 2131427488;
		public static final int mi_resolution = 2131427489;
		public static final int mi_sample_rate = 2131427490;
		public static final int mi_stream_fmt1 = 2131427491;
		public static final int mi_type = 2131427492;
		public static final int recent = 2131427494;
		public static final int sample = 2131427496;
		public static final int seek_cost = 2131427498;
		public static final int seek_load_cost = 2131427499;
		public static final int settings = 2131427500;
		public static final int show_info = 2131427501;
		public static final int tcp_speed = 2131427518;
		public static final int toggle_player = 2131427519;
		public static final int toggle_ratio = 2131427520;
		public static final int toggle_render = 2131427521;
		public static final int tracks = 2131427522;
		public static final int v_cache = 2131427523;
		public static final int vdec = 2131427524;
	}

	public final static class id {
		private id() {}
		public static final int none = 2131165334;
	}
}
