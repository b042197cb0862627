package com.solvotro.diamondClear.game;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
        public static final int testing=0x7f010005;
    }
    public static final class drawable {
        public static final int again=0x7f020000;
        public static final int again01=0x7f020001;
        public static final int again02=0x7f020002;
        public static final int allwin=0x7f020003;
        public static final int back01=0x7f020004;
        public static final int back02=0x7f020005;
        public static final int back1=0x7f020006;
        public static final int back2=0x7f020007;
        public static final int blue=0x7f020008;
        public static final int blue01=0x7f020009;
        public static final int brick=0x7f02000a;
        public static final int choose=0x7f02000b;
        public static final int fail=0x7f02000c;
        public static final int gameback1=0x7f02000d;
        public static final int gameback2=0x7f02000e;
        public static final int heima=0x7f02000f;
        public static final int highscore=0x7f020010;
        public static final int i1=0x7f020011;
        public static final int i2=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int land=0x7f020014;
        public static final int lock01=0x7f020015;
        public static final int lock02=0x7f020016;
        public static final int logo=0x7f020017;
        public static final int menuback=0x7f020018;
        public static final int n0=0x7f020019;
        public static final int n1=0x7f02001a;
        public static final int n2=0x7f02001b;
        public static final int n3=0x7f02001c;
        public static final int n4=0x7f02001d;
        public static final int n5=0x7f02001e;
        public static final int n6=0x7f02001f;
        public static final int n7=0x7f020020;
        public static final int n8=0x7f020021;
        public static final int n9=0x7f020022;
        public static final int next=0x7f020023;
        public static final int niu=0x7f020024;
        public static final int nopass=0x7f020025;
        public static final int num=0x7f020026;
        public static final int num0=0x7f020027;
        public static final int num1=0x7f020028;
        public static final int num2=0x7f020029;
        public static final int num3=0x7f02002a;
        public static final int num4=0x7f02002b;
        public static final int num5=0x7f02002c;
        public static final int num6=0x7f02002d;
        public static final int num7=0x7f02002e;
        public static final int num8=0x7f02002f;
        public static final int num9=0x7f020030;
        public static final int pass=0x7f020031;
        public static final int penguin=0x7f020032;
        public static final int play1=0x7f020033;
        public static final int play2=0x7f020034;
        public static final int point=0x7f020035;
        public static final int qingwa=0x7f020036;
        public static final int rect=0x7f020037;
        public static final int score=0x7f020038;
        public static final int select=0x7f020039;
        public static final int ship=0x7f02003a;
        public static final int shizi=0x7f02003b;
        public static final int slash=0x7f02003c;
        public static final int star=0x7f02003d;
        public static final int star1=0x7f02003e;
        public static final int time=0x7f02003f;
        public static final int tuzi=0x7f020040;
        public static final int walk=0x7f020041;
        public static final int win=0x7f020042;
        public static final int xiaolu=0x7f020043;
        public static final int xiaoxiang=0x7f020044;
        public static final int xingxing=0x7f020045;
        public static final int yellow=0x7f020046;
        public static final int yellow01=0x7f020047;
    }
    public static final class id {
        public static final int ImageViewLogos=0x7f060005;
        public static final int ad=0x7f060003;
        public static final int frmMenu=0x7f060004;
        public static final int frmgameoverview=0x7f060000;
        public static final int frmgameview=0x7f060001;
        public static final int frmsynview=0x7f060006;
        public static final int imgAd=0x7f060002;
    }
    public static final class layout {
        public static final int gameover=0x7f030000;
        public static final int gameview=0x7f030001;
        public static final int main=0x7f030002;
        public static final int menu=0x7f030003;
        public static final int splash=0x7f030004;
        public static final int synview=0x7f030005;
    }
    public static final class raw {
        public static final int backmusic=0x7f040000;
        public static final int backmusic1=0x7f040001;
        public static final int clear=0x7f040002;
        public static final int click=0x7f040003;
        public static final int map=0x7f040004;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int intro1=0x7f050002;
        public static final int intro10=0x7f05000b;
        public static final int intro2=0x7f050003;
        public static final int intro3=0x7f050004;
        public static final int intro4=0x7f050005;
        public static final int intro5=0x7f050006;
        public static final int intro6=0x7f050007;
        public static final int intro7=0x7f050008;
        public static final int intro8=0x7f050009;
        public static final int intro9=0x7f05000a;
        public static final int str01=0x7f05000c;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004, 0x7f010005
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int com_admob_android_ads_AdView_testing=5;
    }
}
