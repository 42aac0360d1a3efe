package com.zenbetra.aapbdlib;

public final class R {

    public static final class drawable {
        public static final int back = 2130837596;
        public static final int custom_progress_dialog_animation = 2130837651;
        public static final int icon_refresh = 2130837671;
        public static final int icona = 2130837673;
        public static final int loadingicon = 2130837682;
        public static final int my_progress_indeterminate = 2130837687;
        public static final int pa = 2130837696;
        public static final int pb = 2130837697;
        public static final int pc = 2130837698;
        public static final int pd = 2130837699;
        public static final int pd_bg = 2130837700;
        public static final int pda = 2130837701;
        public static final int pdb = 2130837702;
        public static final int pdc = 2130837703;
        public static final int pdd = 2130837704;
        public static final int pde = 2130837705;
        public static final int pdf = 2130837706;
        public static final int pdg = 2130837707;
        public static final int pdh = 2130837708;
        public static final int pe = 2130837709;
        public static final int pf = 2130837710;
        public static final int pg = 2130837711;
        public static final int ph = 2130837712;
        public static final int pma = 2130837714;
        public static final int pmb = 2130837715;
        public static final int pmc = 2130837716;
        public static final int pmd = 2130837717;
        public static final int pme = 2130837718;
        public static final int pmf = 2130837719;
        public static final int pmg = 2130837720;
        public static final int pmh = 2130837721;
        public static final int ic_launcher = 2130837670;
        public static final int loading_shop = 2130837681;
    }

    public static final class layout {
        public static final int busylayout = 2130903071;
        public static final int commonweb = 2130903073;
    }

    public static final class anim {
        public static final int rotate = 2130968590;
        public static final int wave_scale = 2130968596;
    }

    public static final class color {
        public static final int white = 2131427454;
    }

    public static final class attr {
        public static final int gif = 2130772169;
        public static final int gifMoviewViewStyle = 2130772142;
        public static final int paused = 2130772170;
    }

    public static final class styleable {
        public static final int[] CustomTheme = {2130772142};
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        public static final int[] GifMoviewView = {2130772169, 2130772170};
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
    }

    public static final class string {
        public static final int app_name = 2131165267;
        public static final int syn_list = 2131165323;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296267;
        public static final int AppTheme = 2131296399;
        public static final int CustomProgressBar = 2131296448;
        public static final int Widget_GifMoviewView = 2131296594;
    }

    public static final class id {
        public static final int busytextview = 2131493003;
        public static final int commonwebtitle = 2131493006;
        public static final int gif1 = 2131493004;
        public static final int prog = 2131493001;
        public static final int progres = 2131493000;
        public static final int refreshImg = 2131493002;
        public static final int tutorialwebview = 2131493007;
    }
}
