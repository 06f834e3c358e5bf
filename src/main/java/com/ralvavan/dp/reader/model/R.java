package com.ralvavan.dp.reader.model;

public final class R {
	public static final class string {
		public static final int afdpreadermodel_menubar_item_abig=2131820641;
		public static final int afdpreadermodel_menubar_item_addbookmark=2131820642;
		public static final int afdpreadermodel_menubar_item_addnote=2131820643;
		public static final int afdpreadermodel_menubar_item_asmall=2131820644;
		public static final int afdpreadermodel_menubar_item_browser;
		public static final int afdpreadermodel_menubar_item_close;
		public static final int afdpreadermodel_menubar_item_gallery=2131820647;
		public static final int afdpreadermodel_menubar_item_help=2131820648;
		public static final int afdpreadermodel_menubar_item_search=2131820649;
		public static final int afdpreadermodel_menubar_item_settings=2131820650;
		public static final int afdpreadermodel_menubar_item_showbookmarks=2131820651;
		public static final int afdpreadermodel_menubar_item_summary;
		public static final int afdpreadermodel_menubar_label_page=2131820653;
		public static final int afdpreadermodel_menubar_label_page_of=2131820654;
		public static final int afdpreadermodel_menubar_spinner=2131820655;
		public static final int afutils_unzip_task_progress_done=2131820664;
		public static final int afutils_unzip_task_progress_rm_old=2131820665;
		public static final int afutils_unzip_task_progress_unziping=2131820666;
		public static final int appirator_app_title=2131820697;
		public static final int appirator_market_url=2131820698;
		public static final int confirm_cancel=2131820946;
		public static final int download_error=2131821243;
		public static final int download_error_cannot_resume=2131821244;
		public static final int download_error_device_not_found=2131821245;
		public static final int download_error_file_already_exists=2131821246;
		public static final int download_error_http_data_error=2131821247;
		public static final int download_error_insufficient_space=2131821248;
		public static final int download_error_too_many_redirects=2131821249;
		public static final int download_error_unhandled_http_code=2131821250;
		public static final int download_task_error_connection_lost=2131821261;
		public static final int download_task_error_no_enough_space_sdard=2131821262;
		public static final int download_task_error_no_space_sdard=2131821263;
		public static final int download_task_label_download_finished=2131821264;
		public static final int download_task_label_downloading=2131821265;
		public static final int error_connection_lost=2131821309;
		public static final int error_no_active_connection=2131821319;
		public static final int error_no_connection=2131821320;
		public static final int error_not_enough_space_sdard=2131821321;
		public static final int no=2131821815;
		public static final int rate=2131822095;
		public static final int rate_cancel=2131822102;
		public static final int rate_later=2131822103;
		public static final int rate_message=2131822104;
		public static final int rate_title=2131822115;
		public static final int task_notif_pending_download=2131822568;
		public static final int task_notif_pending_downloads=2131822569;
		public static final int unzip_ioerror=2131822646;
		public static final int unzip_task_error_cancelled=2131822647;
		public static final int unzip_task_error_filenotfound=2131822648;
		public static final int unzip_task_error_nospace=2131822649;
		public static final int unzip_task_error_ziperror=2131822650;
		public static final int utils_cancel=2131822669;
		public static final int utils_extracting=2131822670;
		public static final int yes=2131822713;

		static {
			afdpreadermodel_menubar_item_browser=2131820645;
			afdpreadermodel_menubar_item_close=2131820646;
			afdpreadermodel_menubar_item_summary=2131820652;
		}
	}
}
