package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131296286;
        public static final int action_divider = 2131296288;
        public static final int action_image = 2131296289;
        public static final int action_text = 2131296295;
        public static final int actions = 2131296296;
        public static final int async = 2131296312;
        public static final int blocking = 2131296319;
        public static final int chronometer = 2131296355;
        public static final int forever = 2131296420;
        public static final int ghost_view = 2131296426;
        public static final int icon = 2131296429;
        public static final int icon_group = 2131296430;
        public static final int info = 2131296437;
        public static final int italic = 2131296439;
        public static final int line1 = 2131296448;
        public static final int line3 = 2131296449;
        public static final int normal = 2131296499;
        public static final int notification_background = 2131296500;
        public static final int notification_main_column = 2131296501;
        public static final int notification_main_column_container = 2131296502;
        public static final int parent_matrix = 2131296505;
        public static final int right_icon = 2131296523;
        public static final int right_side = 2131296524;
        public static final int save_image_matrix = 2131296526;
        public static final int save_non_transition_alpha;
        public static final int save_scale_type = 2131296528;
        public static final int tag_transition_group = 2131296574;
        public static final int text = 2131296575;
        public static final int text2 = 2131296576;
        public static final int time = 2131296586;
        public static final int title = 2131296588;
        public static final int transition_current_scene;
        public static final int transition_layout_save;
        public static final int transition_position = 2131296598;
        public static final int transition_scene_layoutid_cache = 2131296599;
        public static final int transition_transform = 2131296600;

        static {
            save_non_transition_alpha = 2131296527;
            transition_current_scene = 2131296596;
            transition_layout_save = 2131296597;
        }
    }
}
