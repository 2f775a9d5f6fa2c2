/*
 * Maps string resource names to fixed int IDs, so code can pass an ID to Android calls such as
 * Context.getString or TextView.setText instead of holding literal text. Every member is a public
 * static final int set from a literal, which makes each one a compile-time constant that javac
 * copies into any class reading it. A caller compiled against one set of values keeps those
 * numbers until it is itself recompiled. All values share the upper half 0x7f11, and the lower
 * half climbs by one per field, from 0x0000 on the first field to 0x037e on the last, giving 895
 * distinct IDs. No method reads or writes shared state and no call order applies, because the
 * class holds only constants.
 */
package com.eldara.carmaster;

/**
 * Being final with a private constructor, the class can neither be subclassed nor instantiated, so
 * its fields are reached only statically, as R$string.name. The class has no instance state and no
 * methods beyond the constructor. The dollar sign is an ordinary legal character in a Java
 * identifier, so code must spell the class name exactly as declared to reach these constants.
 */
public final class R$string {

	/**
	 * Exists only to block construction. Nothing in the class calls it, so no object of this type
	 * is ever made. Removing it would give the class a public default constructor, which would
	 * compile but serve no purpose, since every member is static.
	 */
	private R$string() {
	}

	/**
	 * Each ID minus the base 0x7f110000 gives the field's position counted from zero. For example,
	 * abc_search_hint at 0x7f110012 sits at position 18, the nineteenth field, and this first
	 * field is at position 0. The abc_ block runs from 0x7f110000 to 0x7f11001a, which is 27
	 * consecutive IDs.
	 */
	public static final int abc_action_bar_home_description = 0x7f110000;
	public static final int abc_action_bar_up_description = 0x7f110001;
	public static final int abc_action_menu_overflow_description = 0x7f110002;
	public static final int abc_action_mode_done = 0x7f110003;
	public static final int abc_activity_chooser_view_see_all = 0x7f110004;
	public static final int abc_activitychooserview_choose_application = 0x7f110005;
	public static final int abc_capital_off = 0x7f110006;
	public static final int abc_capital_on = 0x7f110007;
	public static final int abc_menu_alt_shortcut_label = 0x7f110008;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
	public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
	public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
	public static final int abc_menu_function_shortcut_label = 0x7f11000c;
	public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
	public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
	public static final int abc_menu_space_shortcut_label = 0x7f11000f;
	public static final int abc_menu_sym_shortcut_label = 0x7f110010;
	public static final int abc_prepend_shortcut_label = 0x7f110011;
	/**
	 * Any int can be passed where a string ID is expected, because the compiler cannot tell these
	 * constants from any other int. Passing the wrong field or a plain number therefore compiles,
	 * and the mismatch appears only at run time when the resource lookup returns unexpected text
	 * or fails.
	 */
	public static final int abc_search_hint = 0x7f110012;
	public static final int abc_searchview_description_clear = 0x7f110013;
	public static final int abc_searchview_description_query = 0x7f110014;
	public static final int abc_searchview_description_search = 0x7f110015;
	public static final int abc_searchview_description_submit = 0x7f110016;
	public static final int abc_searchview_description_voice = 0x7f110017;
	public static final int abc_shareactionprovider_share_with = 0x7f110018;
	public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
	public static final int abc_toolbar_collapse_description = 0x7f11001a;
	/**
	 * From here the IDs keep climbing by one with no gap after the abc_ block. accept_simple_best
	 * follows abc_toolbar_collapse_description, so 0x7f11001a plus one gives 0x7f11001b. Because
	 * each field has its own number, two fields whose names look alike still refer to separate
	 * entries.
	 */
	public static final int accept_simple_best = 0x7f11001b;
	public static final int accept_the_best = 0x7f11001c;
	public static final int accepted = 0x7f11001d;
	public static final int account_detail = 0x7f11001e;
	public static final int action_settings = 0x7f11001f;
	public static final int add_additional = 0x7f110020;
	public static final int add_award_text = 0x7f110021;
	public static final int add_bank_text = 0x7f110022;
	public static final int add_ques_recharge_text = 0x7f110023;
	public static final int added_bank_text = 0x7f110024;
	public static final int afresh_identifying_code = 0x7f110025;
	/**
	 * The agc_ block covers 0x7f110026 through 0x7f110060, which is 59 fields. Each name is the
	 * prefix followed by a long hexadecimal suffix, and the identifier must be matched character
	 * for character, uppercase letters included, since Java names are case-sensitive. These fields
	 * are constants like all the others here, and nothing in the class ties them to one another.
	 */
	public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f110026;
	public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f110027;
	public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f110028;
	public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f110029;
	public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f11002a;
	public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f11002b;
	public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f11002c;
	public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f11002d;
	public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f11002e;
	public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f11002f;
	public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f110030;
	public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f110031;
	public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f110032;
	public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f110033;
	public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f110034;
	public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f110035;
	public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f110036;
	public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f110037;
	public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f110038;
	public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f110039;
	public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f11003a;
	public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f11003b;
	public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f11003c;
	public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f11003d;
	public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f11003e;
	public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f11003f;
	public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f110040;
	public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f110041;
	public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f110042;
	public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f110043;
	public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f110044;
	public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f110045;
	public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f110046;
	public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f110047;
	public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f110048;
	public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f110049;
	public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f11004a;
	public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f11004b;
	public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f11004c;
	public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f11004d;
	public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f11004e;
	public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f11004f;
	public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f110050;
	public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f110051;
	public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f110052;
	public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f110053;
	public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f110054;
	public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f110055;
	public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f110056;
	public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f110057;
	public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f110058;
	public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f110059;
	public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f11005a;
	public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f11005b;
	public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f11005c;
	public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f11005d;
	public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f11005e;
	public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f11005f;
	public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f110060;
	/**
	 * The agc_plugin_ block covers 0x7f110061 through 0x7f110099, which is 57 fields. Most of its
	 * suffixes also appear in the agc_ block, but the two lists are not one-to-one. Four suffixes,
	 * those starting 1F79, B9EA, D961 and F56D, occur only under agc_, and two, those starting
	 * 20C3 and DA2F, occur only here. Code that derives one name from the other by swapping the
	 * prefix cannot rely on the partner field existing.
	 */
	public static final int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f110061;
	public static final int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f110062;
	public static final int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f110063;
	public static final int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f110064;
	public static final int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f110065;
	public static final int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f110066;
	public static final int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 0x7f110067;
	public static final int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f110068;
	public static final int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f110069;
	public static final int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f11006a;
	public static final int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f11006b;
	public static final int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f11006c;
	public static final int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f11006d;
	public static final int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f11006e;
	public static final int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f11006f;
	public static final int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f110070;
	public static final int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f110071;
	public static final int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f110072;
	public static final int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f110073;
	public static final int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f110074;
	public static final int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f110075;
	public static final int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f110076;
	public static final int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f110077;
	public static final int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f110078;
	public static final int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f110079;
	public static final int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f11007a;
	public static final int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f11007b;
	public static final int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f11007c;
	public static final int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f11007d;
	public static final int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f11007e;
	public static final int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f11007f;
	public static final int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f110080;
	public static final int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f110081;
	public static final int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f110082;
	public static final int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f110083;
	public static final int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f110084;
	public static final int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f110085;
	public static final int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f110086;
	public static final int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f110087;
	public static final int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f110088;
	public static final int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f110089;
	public static final int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f11008a;
	public static final int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f11008b;
	public static final int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f11008c;
	public static final int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f11008d;
	public static final int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f11008e;
	public static final int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f11008f;
	public static final int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f110090;
	public static final int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f110091;
	public static final int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f110092;
	public static final int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f110093;
	public static final int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 0x7f110094;
	public static final int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f110095;
	public static final int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f110096;
	public static final int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f110097;
	public static final int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f110098;
	public static final int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f110099;
	/**
	 * After the two hex-suffixed blocks the IDs go on from 0x7f11009a without a gap.
	 * agree_protocol is at position 154, since 0x9a is 154 in decimal.
	 */
	public static final int agree_protocol = 0x7f11009a;
	public static final int androidx_startup = 0x7f11009b;
	public static final int app_btn_text = 0x7f11009c;
	public static final int app_id = 0x7f11009d;
	public static final int app_name = 0x7f11009e;
	public static final int app_notice_content = 0x7f11009f;
	public static final int app_notice_text = 0x7f1100a0;
	public static final int app_titile = 0x7f1100a1;
	/**
	 * The app_update_ fields form a contiguous run from 0x7f1100a2 to 0x7f1100ae, which is 13 IDs.
	 * Their order within the run carries no meaning to callers, who reach each field by name.
	 */
	public static final int app_update_background_downloading = 0x7f1100a2;
	public static final int app_update_click_hint = 0x7f1100a3;
	public static final int app_update_close = 0x7f1100a4;
	public static final int app_update_continue_downloading = 0x7f1100a5;
	public static final int app_update_dialog_new = 0x7f1100a6;
	public static final int app_update_dialog_new_size = 0x7f1100a7;
	public static final int app_update_download_completed = 0x7f1100a8;
	public static final int app_update_download_error = 0x7f1100a9;
	public static final int app_update_latest_version = 0x7f1100aa;
	public static final int app_update_start_download = 0x7f1100ab;
	public static final int app_update_start_download_hint = 0x7f1100ac;
	public static final int app_update_start_downloading = 0x7f1100ad;
	public static final int app_update_update = 0x7f1100ae;
	public static final int appbar_scrolling_view_behavior = 0x7f1100af;
	/**
	 * This name mixes upper- and lowercase letters. A reference written as appointment_i_want or
	 * in any other casing would not compile, because Java identifiers are case-sensitive.
	 */
	public static final int appointment_I_Want = 0x7f1100b0;
	public static final int ask = 0x7f1100b1;
	public static final int ask_closely = 0x7f1100b2;
	public static final int ask_closely_simple = 0x7f1100b3;
	public static final int ask_result_tip1 = 0x7f1100b4;
	public static final int ask_result_tip2 = 0x7f1100b5;
	public static final int ask_result_tip3 = 0x7f1100b6;
	public static final int ask_to_home = 0x7f1100b7;
	public static final int ask_to_ques_list = 0x7f1100b8;
	/**
	 * The auth_ fields are three separate IDs, 0x7f1100b9 to 0x7f1100bb. Being ints, they can
	 * serve directly as case labels in a switch, because they are constant expressions.
	 */
	public static final int auth_cancel = 0x7f1100b9;
	public static final int auth_complete = 0x7f1100ba;
	public static final int auth_error = 0x7f1100bb;
	public static final int back = 0x7f1100bc;
	public static final int baidutieba = 0x7f1100bd;
	public static final int baidutieba_client_inavailable = 0x7f1100be;
	public static final int balance_text = 0x7f1100bf;
	public static final int bank_card_tip = 0x7f1100c0;
	public static final int bind_card_caution = 0x7f1100c1;
	public static final int bind_card_title = 0x7f1100c2;
	public static final int bluetooth = 0x7f1100c3;
	public static final int bottom_sheet_behavior = 0x7f1100c4;
	public static final int bottomsheet_action_expand_halfway = 0x7f1100c5;
	public static final int browse_master = 0x7f1100c6;
	/**
	 * The brvah_ block holds four consecutive IDs, 0x7f1100c7 to 0x7f1100ca. Each is inlined into
	 * any class that reads it, like every field here.
	 */
	public static final int brvah_load_complete = 0x7f1100c7;
	public static final int brvah_load_end = 0x7f1100c8;
	public static final int brvah_load_failed = 0x7f1100c9;
	public static final int brvah_loading = 0x7f1100ca;
	/**
	 * Seven call_notification_ IDs run from 0x7f1100cb to 0x7f1100d1. Each is a distinct value, so
	 * the answer, decline and hang-up entries can never be confused by number even where their
	 * text is alike.
	 */
	public static final int call_notification_answer_action = 0x7f1100cb;
	public static final int call_notification_answer_video_action = 0x7f1100cc;
	public static final int call_notification_decline_action = 0x7f1100cd;
	public static final int call_notification_hang_up_action = 0x7f1100ce;
	public static final int call_notification_incoming_text = 0x7f1100cf;
	public static final int call_notification_ongoing_text = 0x7f1100d0;
	public static final int call_notification_screening_text = 0x7f1100d1;
	public static final int can_not_receive_code = 0x7f1100d2;
	/**
	 * cancel, cancel_text and cancle sit side by side at 0x7f1100d3, 0x7f1100d4 and 0x7f1100d5.
	 * They are three different IDs, so editing the text behind one leaves the others unchanged.
	 * Further cancel-named fields appear under the auth_, image_, mtrl_picker_, pickerview_, ps_,
	 * sensors_analytics_common_, share_ and xpopup_ prefixes, each with its own value.
	 */
	public static final int cancel = 0x7f1100d3;
	public static final int cancel_text = 0x7f1100d4;
	public static final int cancle = 0x7f1100d5;
	/**
	 * The card_ fields run from 0x7f1100d6 to 0x7f1100e5, which is 16 IDs. Hint and tip variants
	 * of one name, such as card_code_hint and card_code_tip, are separate entries with adjacent
	 * numbers, not one entry reused.
	 */
	public static final int card_bind_caution = 0x7f1100d6;
	public static final int card_code_hint = 0x7f1100d7;
	public static final int card_code_tip = 0x7f1100d8;
	public static final int card_expire_hint = 0x7f1100d9;
	public static final int card_expire_tip = 0x7f1100da;
	public static final int card_owner_id_hint = 0x7f1100db;
	public static final int card_owner_id_num_hint = 0x7f1100dc;
	public static final int card_owner_id_num_tip = 0x7f1100dd;
	public static final int card_owner_id_tip = 0x7f1100de;
	public static final int card_owner_name_hint = 0x7f1100df;
	public static final int card_owner_name_tip = 0x7f1100e0;
	public static final int card_owner_phone_hint = 0x7f1100e1;
	public static final int card_owner_phone_tip = 0x7f1100e2;
	public static final int card_reserve_tip = 0x7f1100e3;
	public static final int card_setting_title = 0x7f1100e4;
	public static final int card_type_text = 0x7f1100e5;
	public static final int casual_look = 0x7f1100e6;
	public static final int cell_phone_number = 0x7f1100e7;
	public static final int change_car_type = 0x7f1100e8;
	/**
	 * Three character_counter_ IDs follow at 0x7f1100e9 to 0x7f1100eb. They are plain ints like
	 * the rest, and any formatting of the text they name is outside this class.
	 */
	public static final int character_counter_content_description = 0x7f1100e9;
	public static final int character_counter_overflowed_content_description = 0x7f1100ea;
	public static final int character_counter_pattern = 0x7f1100eb;
	/**
	 * Nine chat_ IDs run from 0x7f1100ec to 0x7f1100f4. chat_send and chat_resend are distinct
	 * values, so a caller choosing between them must pick the field explicitly.
	 */
	public static final int chat_edit = 0x7f1100ec;
	public static final int chat_error = 0x7f1100ed;
	public static final int chat_form = 0x7f1100ee;
	public static final int chat_matching = 0x7f1100ef;
	public static final int chat_matching_priority = 0x7f1100f0;
	public static final int chat_matching_success = 0x7f1100f1;
	public static final int chat_resend = 0x7f1100f2;
	public static final int chat_send = 0x7f1100f3;
	public static final int chat_title = 0x7f1100f4;
	public static final int chip_text = 0x7f1100f5;
	public static final int clear_text_end_icon_content_description = 0x7f1100f6;
	/**
	 * The common_google_play_services_ block spans 0x7f1100f7 to 0x7f110105, which is 15 fields.
	 * Partway through it the low half passes 0x00ff and carries to 0x0100, between unknown_issue
	 * and unsupported_text. The carry changes nothing for callers, because the whole value is
	 * still a single int under the 0x7f11 upper half.
	 */
	public static final int common_google_play_services_enable_button = 0x7f1100f7;
	public static final int common_google_play_services_enable_text = 0x7f1100f8;
	public static final int common_google_play_services_enable_title = 0x7f1100f9;
	public static final int common_google_play_services_install_button = 0x7f1100fa;
	public static final int common_google_play_services_install_text = 0x7f1100fb;
	public static final int common_google_play_services_install_title = 0x7f1100fc;
	public static final int common_google_play_services_notification_channel_name = 0x7f1100fd;
	public static final int common_google_play_services_notification_ticker = 0x7f1100fe;
	public static final int common_google_play_services_unknown_issue = 0x7f1100ff;
	public static final int common_google_play_services_unsupported_text = 0x7f110100;
	public static final int common_google_play_services_update_button = 0x7f110101;
	public static final int common_google_play_services_update_text = 0x7f110102;
	public static final int common_google_play_services_update_title = 0x7f110103;
	public static final int common_google_play_services_updating_text = 0x7f110104;
	public static final int common_google_play_services_wear_update_text = 0x7f110105;
	public static final int common_open_on_phone = 0x7f110106;
	public static final int common_question = 0x7f110107;
	public static final int common_signin_button_text = 0x7f110108;
	public static final int common_signin_button_text_long = 0x7f110109;
	/**
	 * From confirm_pay at 0x7f11010a the sequence continues one per field. Only the name-to-value
	 * pairing matters to callers, not where a name falls in the list.
	 */
	public static final int confirm_pay = 0x7f11010a;
	public static final int consult_dlg_pay_tip = 0x7f11010b;
	public static final int consult_edit_hint = 0x7f11010c;
	public static final int consult_submit_text = 0x7f11010d;
	public static final int consult_title_text = 0x7f11010e;
	public static final int copy_right = 0x7f11010f;
	public static final int copy_toast_msg = 0x7f110110;
	public static final int coupon_count_text = 0x7f110111;
	public static final int coupon_count_tip = 0x7f110112;
	public static final int coupon_quanyi_tip = 0x7f110113;
	public static final int coupon_text = 0x7f110114;
	public static final int create_question_tip1 = 0x7f110115;
	public static final int create_question_tip2 = 0x7f110116;
	public static final int daily_answer_count_text = 0x7f110117;
	public static final int data_err_tip = 0x7f110118;
	/**
	 * dialog_activity_over1 to dialog_activity_over3 are three separate IDs, 0x7f110119 to
	 * 0x7f11011b. Code choosing among them by a number must map that number to a field itself,
	 * because nothing here links the numeric suffix to the ID. For example, 1 leads to 0x7f110119
	 * only through such a mapping.
	 */
	public static final int dialog_activity_over1 = 0x7f110119;
	public static final int dialog_activity_over2 = 0x7f11011a;
	public static final int dialog_activity_over3 = 0x7f11011b;
	public static final int dialog_agreement_data = 0x7f11011c;
	public static final int dialog_agreement_title = 0x7f11011d;
	public static final int discard_to_focus = 0x7f11011e;
	public static final int douban = 0x7f11011f;
	public static final int dropbox = 0x7f110120;
	public static final int email = 0x7f110121;
	public static final int enter_car_master = 0x7f110122;
	public static final int error_icon_content_description = 0x7f110123;
	/**
	 * Like every other member, this is just the int ID of a string entry. The class stores no text
	 * of its own, so whatever the entry holds is read only at run time through a Resources lookup.
	 */
	public static final int es_security_public_key = 0x7f110124;
	/**
	 * The four eval_tel_csl_ IDs, 0x7f110125 to 0x7f110128, are adjacent. Adjacent IDs carry no
	 * relationship to callers beyond their names.
	 */
	public static final int eval_tel_csl_date = 0x7f110125;
	public static final int eval_tel_csl_hint = 0x7f110126;
	public static final int eval_tel_csl_tip = 0x7f110127;
	public static final int eval_tel_csl_title = 0x7f110128;
	public static final int evernote = 0x7f110129;
	/**
	 * Nine exo_download_ IDs run from 0x7f11012a to 0x7f110132. The three paused variants are
	 * separate values, so each pause reason can show its own text.
	 */
	public static final int exo_download_completed = 0x7f11012a;
	public static final int exo_download_description = 0x7f11012b;
	public static final int exo_download_downloading = 0x7f11012c;
	public static final int exo_download_failed = 0x7f11012d;
	public static final int exo_download_notification_channel_name = 0x7f11012e;
	public static final int exo_download_paused = 0x7f11012f;
	public static final int exo_download_paused_for_network = 0x7f110130;
	public static final int exo_download_paused_for_wifi = 0x7f110131;
	public static final int exo_download_removing = 0x7f110132;
	public static final int exposed_dropdown_menu_content_description = 0x7f110133;
	public static final int fab_transformation_scrim_behavior = 0x7f110134;
	public static final int fab_transformation_sheet_behavior = 0x7f110135;
	public static final int facebook = 0x7f110136;
	public static final int facebookmessenger = 0x7f110137;
	/**
	 * The three fallback_menu_item_ IDs are 0x7f110138, 0x7f110139 and 0x7f11013a. Each is a
	 * compile-time constant and usable wherever an int is accepted.
	 */
	public static final int fallback_menu_item_copy_link = 0x7f110138;
	public static final int fallback_menu_item_open_in_browser = 0x7f110139;
	public static final int fallback_menu_item_share_link = 0x7f11013a;
	public static final int feedback_tip = 0x7f11013b;
	public static final int fill_in_cell_phone_number = 0x7f11013c;
	public static final int fill_in_identifying_code = 0x7f11013d;
	public static final int fill_in_nickname = 0x7f11013e;
	public static final int fill_right_nike_name = 0x7f11013f;
	public static final int finish = 0x7f110140;
	public static final int first_login = 0x7f110141;
	public static final int flickr = 0x7f110142;
	public static final int focus_master_title = 0x7f110143;
	public static final int foursquare = 0x7f110144;
	public static final int get_identifying_code = 0x7f110145;
	public static final int get_identifying_code_new = 0x7f110146;
	public static final int google_plus_client_inavailable = 0x7f110147;
	public static final int googleplus = 0x7f110148;
	public static final int hello_blank_fragment = 0x7f110149;
	public static final int hello_world = 0x7f11014a;
	public static final int hide_bottom_view_on_scroll_behavior = 0x7f11014b;
	/**
	 * The seven hms_ IDs run from 0x7f11014c to 0x7f110152. hms_is_spoof and hms_spoof_hints are
	 * distinct entries.
	 */
	public static final int hms_apk_not_installed_hints = 0x7f11014c;
	public static final int hms_bindfaildlg_message = 0x7f11014d;
	public static final int hms_bindfaildlg_title = 0x7f11014e;
	public static final int hms_confirm = 0x7f11014f;
	public static final int hms_is_spoof = 0x7f110150;
	public static final int hms_push_channel = 0x7f110151;
	public static final int hms_spoof_hints = 0x7f110152;
	public static final int hot_recommend = 0x7f110153;
	public static final int icon_content_description = 0x7f110154;
	public static final int identifying_code = 0x7f110155;
	public static final int im_notif_content = 0x7f110156;
	public static final int image_cancle = 0x7f110157;
	public static final int image_photo = 0x7f110158;
	public static final int image_take = 0x7f110159;
	public static final int image_title = 0x7f11015a;
	public static final int immediately_consult_text_btn = 0x7f11015b;
	public static final int immediately_the_question = 0x7f11015c;
	public static final int input_card_info_tip = 0x7f11015d;
	public static final int input_card_number_hint = 0x7f11015e;
	public static final int instagram = 0x7f11015f;
	public static final int instagram_client_inavailable = 0x7f110160;
	/**
	 * instapager_ and instapaper_ differ by one letter yet are different fields with different
	 * values. The two instapager_ fields sit at 0x7f110161 and 0x7f110162, and instapaper and its
	 * four instapaper_ fields follow at 0x7f110163 to 0x7f110167. A reference must use the exact
	 * spelling of the entry it wants.
	 */
	public static final int instapager_email_or_password_incorrect = 0x7f110161;
	public static final int instapager_login_html = 0x7f110162;
	public static final int instapaper = 0x7f110163;
	public static final int instapaper_email = 0x7f110164;
	public static final int instapaper_login = 0x7f110165;
	public static final int instapaper_logining = 0x7f110166;
	public static final int instapaper_pwd = 0x7f110167;
	public static final int item_view_role_description = 0x7f110168;
	/**
	 * The four jg_channel_name_p_ IDs, 0x7f110169 to 0x7f11016c, end in default, high, low and
	 * min. Any mapping from a priority level to one of these fields would have to live in calling
	 * code, because the class only defines the numbers.
	 */
	public static final int jg_channel_name_p_default = 0x7f110169;
	public static final int jg_channel_name_p_high = 0x7f11016a;
	public static final int jg_channel_name_p_low = 0x7f11016b;
	public static final int jg_channel_name_p_min = 0x7f11016c;
	public static final int kaixin = 0x7f11016d;
	public static final int kakaostory = 0x7f11016e;
	public static final int kakaostory_client_inavailable = 0x7f11016f;
	public static final int kakaotalk = 0x7f110170;
	public static final int kakaotalk_client_inavailable = 0x7f110171;
	public static final int line = 0x7f110172;
	public static final int line_client_inavailable = 0x7f110173;
	public static final int linkedin = 0x7f110174;
	public static final int list_friends = 0x7f110175;
	public static final int load_more_failure = 0x7f110176;
	public static final int login = 0x7f110177;
	public static final int login_help = 0x7f110178;
	public static final int login_title = 0x7f110179;
	public static final int logining = 0x7f11017a;
	/**
	 * The nine main_ IDs run from 0x7f11017b to 0x7f110183. main_free_btn and main_free_btn2, and
	 * likewise main_oto_btn and main_oto_btn2, are separate entries one apart.
	 */
	public static final int main_free_btn = 0x7f11017b;
	public static final int main_free_btn2 = 0x7f11017c;
	public static final int main_oto_btn = 0x7f11017d;
	public static final int main_oto_btn2 = 0x7f11017e;
	public static final int main_search_tip_text = 0x7f11017f;
	public static final int main_tab_explore = 0x7f110180;
	public static final int main_tab_home = 0x7f110181;
	public static final int main_tab_order = 0x7f110182;
	public static final int main_tab_toutiao = 0x7f110183;
	public static final int make_fullinfomation = 0x7f110184;
	public static final int make_nikename = 0x7f110185;
	public static final int make_question_title_one = 0x7f110186;
	public static final int make_question_title_two = 0x7f110187;
	/**
	 * The ten master_ IDs run from 0x7f110188 to 0x7f110191. master_answer_num_tip and
	 * master_answer_num_tip1 are distinct, adjacent values.
	 */
	public static final int master_answer_count = 0x7f110188;
	public static final int master_answer_num_tip = 0x7f110189;
	public static final int master_answer_num_tip1 = 0x7f11018a;
	public static final int master_appoint_consult = 0x7f11018b;
	public static final int master_brand_text_tip = 0x7f11018c;
	public static final int master_call_consult = 0x7f11018d;
	public static final int master_more_service = 0x7f11018e;
	public static final int master_question_consult = 0x7f11018f;
	public static final int master_response_time = 0x7f110190;
	public static final int master_tel_connected = 0x7f110191;
	/**
	 * The twenty material_ IDs run from 0x7f110192 to 0x7f1101a5. The material_motion_easing_
	 * entries are string resources like the others; the ID alone says nothing about what they
	 * contain.
	 */
	public static final int material_clock_display_divider = 0x7f110192;
	public static final int material_clock_toggle_content_description = 0x7f110193;
	public static final int material_hour_selection = 0x7f110194;
	public static final int material_hour_suffix = 0x7f110195;
	public static final int material_minute_selection = 0x7f110196;
	public static final int material_minute_suffix = 0x7f110197;
	public static final int material_motion_easing_accelerated = 0x7f110198;
	public static final int material_motion_easing_decelerated = 0x7f110199;
	public static final int material_motion_easing_emphasized = 0x7f11019a;
	public static final int material_motion_easing_linear = 0x7f11019b;
	public static final int material_motion_easing_standard = 0x7f11019c;
	public static final int material_slider_range_end = 0x7f11019d;
	public static final int material_slider_range_start = 0x7f11019e;
	public static final int material_timepicker_am = 0x7f11019f;
	public static final int material_timepicker_clock_mode_description = 0x7f1101a0;
	public static final int material_timepicker_hour = 0x7f1101a1;
	public static final int material_timepicker_minute = 0x7f1101a2;
	public static final int material_timepicker_pm = 0x7f1101a3;
	public static final int material_timepicker_select_time = 0x7f1101a4;
	public static final int material_timepicker_text_input_mode_description = 0x7f1101a5;
	public static final int message_image_desc = 0x7f1101a6;
	public static final int message_sys_name = 0x7f1101a7;
	public static final int message_title = 0x7f1101a8;
	/**
	 * mine and its nine mine_ companions occupy 0x7f1101a9 to 0x7f1101b2, which is ten IDs. mine
	 * sorts just before mine_balance, so the bare name takes the lower number.
	 */
	public static final int mine = 0x7f1101a9;
	public static final int mine_balance = 0x7f1101aa;
	public static final int mine_bankcard = 0x7f1101ab;
	public static final int mine_not_comment = 0x7f1101ac;
	public static final int mine_not_pay_list = 0x7f1101ad;
	public static final int mine_not_service = 0x7f1101ae;
	public static final int mine_order = 0x7f1101af;
	public static final int mine_payback = 0x7f1101b0;
	public static final int mine_score = 0x7f1101b1;
	public static final int mine_voucher = 0x7f1101b2;
	public static final int mingdao = 0x7f1101b3;
	public static final int mingdao_share_content = 0x7f1101b4;
	public static final int modify = 0x7f1101b5;
	public static final int modify_supply = 0x7f1101b6;
	public static final int more = 0x7f1101b7;
	/**
	 * The mtrl_ block spans 0x7f1101b8 to 0x7f1101da, which is 35 fields. A date picker caller
	 * needs several of these, and each must be named individually because there is no array or
	 * grouping of them here.
	 */
	public static final int mtrl_badge_numberless_content_description = 0x7f1101b8;
	public static final int mtrl_chip_close_icon_content_description = 0x7f1101b9;
	public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101ba;
	public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101bb;
	public static final int mtrl_picker_a11y_next_month = 0x7f1101bc;
	public static final int mtrl_picker_a11y_prev_month = 0x7f1101bd;
	public static final int mtrl_picker_announce_current_selection = 0x7f1101be;
	public static final int mtrl_picker_cancel = 0x7f1101bf;
	public static final int mtrl_picker_confirm = 0x7f1101c0;
	public static final int mtrl_picker_date_header_selected = 0x7f1101c1;
	public static final int mtrl_picker_date_header_title = 0x7f1101c2;
	public static final int mtrl_picker_date_header_unselected = 0x7f1101c3;
	public static final int mtrl_picker_day_of_week_column_header = 0x7f1101c4;
	public static final int mtrl_picker_invalid_format = 0x7f1101c5;
	public static final int mtrl_picker_invalid_format_example = 0x7f1101c6;
	public static final int mtrl_picker_invalid_format_use = 0x7f1101c7;
	public static final int mtrl_picker_invalid_range = 0x7f1101c8;
	public static final int mtrl_picker_navigate_to_year_description = 0x7f1101c9;
	public static final int mtrl_picker_out_of_range = 0x7f1101ca;
	public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101cb;
	public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101cc;
	public static final int mtrl_picker_range_header_selected = 0x7f1101cd;
	public static final int mtrl_picker_range_header_title = 0x7f1101ce;
	public static final int mtrl_picker_range_header_unselected = 0x7f1101cf;
	public static final int mtrl_picker_save = 0x7f1101d0;
	public static final int mtrl_picker_text_input_date_hint = 0x7f1101d1;
	public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101d2;
	public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101d3;
	public static final int mtrl_picker_text_input_day_abbr = 0x7f1101d4;
	public static final int mtrl_picker_text_input_month_abbr = 0x7f1101d5;
	public static final int mtrl_picker_text_input_year_abbr = 0x7f1101d6;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101d7;
	public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101d8;
	public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101d9;
	public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101da;
	public static final int multi_share = 0x7f1101db;
	public static final int my_answer = 0x7f1101dc;
	public static final int my_ask = 0x7f1101dd;
	public static final int my_car_type = 0x7f1101de;
	public static final int neteasemicroblog = 0x7f1101df;
	public static final int network_anomaly = 0x7f1101e0;
	public static final int next_step_text = 0x7f1101e1;
	public static final int nickname_wrong = 0x7f1101e2;
	public static final int no = 0x7f1101e3;
	public static final int no_focus_master = 0x7f1101e4;
	public static final int none_content = 0x7f1101e5;
	public static final int none_data = 0x7f1101e6;
	public static final int none_question = 0x7f1101e7;
	public static final int none_search_result = 0x7f1101e8;
	public static final int not_login_with_master_number = 0x7f1101e9;
	public static final int notice_list_reply_text = 0x7f1101ea;
	public static final int notice_list_sys_text = 0x7f1101eb;
	/**
	 * A separate int from es_security_public_key, 0x7f1101ec against 0x7f110124. Code reading one
	 * entry never reaches the other by accident, since their numbers differ.
	 */
	public static final int notification_security_public_key = 0x7f1101ec;
	public static final int null_search_content = 0x7f1101ed;
	public static final int ok_text = 0x7f1101ee;
	public static final int other_login = 0x7f1101ef;
	public static final int password_toggle_content_description = 0x7f1101f0;
	/**
	 * The four path_password_ IDs run from 0x7f1101f1 to 0x7f1101f4. Only the ID is fixed here;
	 * reading the entry's value happens elsewhere at run time.
	 */
	public static final int path_password_eye = 0x7f1101f1;
	public static final int path_password_eye_mask_strike_through = 0x7f1101f2;
	public static final int path_password_eye_mask_visible = 0x7f1101f3;
	public static final int path_password_strike_through = 0x7f1101f4;
	public static final int pay_back_btn_cancel = 0x7f1101f5;
	public static final int pay_back_btn_confirm = 0x7f1101f6;
	/**
	 * The eight pickerview_ IDs run from 0x7f1101f7 to 0x7f1101fe. The unit entries, year, month,
	 * day, hours, minutes and seconds, are each separate and must be fetched one by one.
	 */
	public static final int pickerview_cancel = 0x7f1101f7;
	public static final int pickerview_day = 0x7f1101f8;
	public static final int pickerview_hours = 0x7f1101f9;
	public static final int pickerview_minutes = 0x7f1101fa;
	public static final int pickerview_month = 0x7f1101fb;
	public static final int pickerview_seconds = 0x7f1101fc;
	public static final int pickerview_submit = 0x7f1101fd;
	public static final int pickerview_year = 0x7f1101fe;
	public static final int pinterest = 0x7f1101ff;
	public static final int pinterest_client_inavailable = 0x7f110200;
	public static final int pocket = 0x7f110201;
	public static final int pref_key_iat_show = 0x7f110202;
	public static final int private_protocol = 0x7f110203;
	public static final int protocol = 0x7f110204;
	/**
	 * The ps_ block is the largest single-prefix run after sensors_analytics_, covering 0x7f110205
	 * to 0x7f110250, which is 76 fields. Pairs such as ps_min_img_num and ps_min_video_num, or
	 * ps_select_max_size and ps_select_min_size, are separate constants, so a caller must pick the
	 * matching one for each media type or bound.
	 */
	public static final int ps_all_audio = 0x7f110205;
	public static final int ps_audio = 0x7f110206;
	public static final int ps_audio_empty = 0x7f110207;
	public static final int ps_audio_error = 0x7f110208;
	public static final int ps_camera = 0x7f110209;
	public static final int ps_camera_roll = 0x7f11020a;
	public static final int ps_camera_roll_num = 0x7f11020b;
	public static final int ps_cancel = 0x7f11020c;
	public static final int ps_choose_limit_seconds = 0x7f11020d;
	public static final int ps_choose_max_seconds = 0x7f11020e;
	public static final int ps_choose_min_seconds = 0x7f11020f;
	public static final int ps_completed = 0x7f110210;
	public static final int ps_confirm = 0x7f110211;
	public static final int ps_current_month = 0x7f110212;
	public static final int ps_current_week = 0x7f110213;
	public static final int ps_data_exception = 0x7f110214;
	public static final int ps_data_null = 0x7f110215;
	public static final int ps_default_original_image = 0x7f110216;
	public static final int ps_done = 0x7f110217;
	public static final int ps_done_front_num = 0x7f110218;
	public static final int ps_editor = 0x7f110219;
	public static final int ps_empty = 0x7f11021a;
	public static final int ps_empty_audio_title = 0x7f11021b;
	public static final int ps_empty_title = 0x7f11021c;
	public static final int ps_error = 0x7f11021d;
	public static final int ps_gif_tag = 0x7f11021e;
	public static final int ps_go_setting = 0x7f11021f;
	public static final int ps_jurisdiction = 0x7f110220;
	public static final int ps_know = 0x7f110221;
	public static final int ps_long_chart = 0x7f110222;
	public static final int ps_message_audio_max_num = 0x7f110223;
	public static final int ps_message_max_num = 0x7f110224;
	public static final int ps_message_video_max_num = 0x7f110225;
	public static final int ps_min_audio_num = 0x7f110226;
	public static final int ps_min_img_num = 0x7f110227;
	public static final int ps_min_video_num = 0x7f110228;
	public static final int ps_not_crop_data = 0x7f110229;
	public static final int ps_original_image = 0x7f11022a;
	public static final int ps_pause_audio = 0x7f11022b;
	public static final int ps_photograph = 0x7f11022c;
	public static final int ps_play_audio = 0x7f11022d;
	public static final int ps_please = 0x7f11022e;
	public static final int ps_please_select = 0x7f11022f;
	public static final int ps_preview = 0x7f110230;
	public static final int ps_preview_image_num = 0x7f110231;
	public static final int ps_preview_num = 0x7f110232;
	public static final int ps_prompt = 0x7f110233;
	public static final int ps_prompt_audio_content = 0x7f110234;
	public static final int ps_prompt_image_content = 0x7f110235;
	public static final int ps_prompt_video_content = 0x7f110236;
	public static final int ps_quit_audio = 0x7f110237;
	public static final int ps_record_video = 0x7f110238;
	public static final int ps_rule = 0x7f110239;
	public static final int ps_save_audio_error = 0x7f11023a;
	public static final int ps_save_image_error = 0x7f11023b;
	public static final int ps_save_success = 0x7f11023c;
	public static final int ps_save_video_error = 0x7f11023d;
	public static final int ps_select = 0x7f11023e;
	public static final int ps_select_audio_max_second = 0x7f11023f;
	public static final int ps_select_audio_min_second = 0x7f110240;
	public static final int ps_select_max_size = 0x7f110241;
	public static final int ps_select_min_size = 0x7f110242;
	public static final int ps_select_no_support = 0x7f110243;
	public static final int ps_select_video_max_second = 0x7f110244;
	public static final int ps_select_video_min_second = 0x7f110245;
	public static final int ps_send = 0x7f110246;
	public static final int ps_send_num = 0x7f110247;
	public static final int ps_stop_audio = 0x7f110248;
	public static final int ps_take_picture = 0x7f110249;
	public static final int ps_tape = 0x7f11024a;
	public static final int ps_use_camera = 0x7f11024b;
	public static final int ps_use_sound = 0x7f11024c;
	public static final int ps_video_error = 0x7f11024d;
	public static final int ps_video_toast = 0x7f11024e;
	public static final int ps_warning = 0x7f11024f;
	public static final int ps_webp_tag = 0x7f110250;
	/**
	 * The eight pull_ IDs run from 0x7f110251 to 0x7f110258. The similarly purposed srl_ fields
	 * farther down are unrelated numbers, so code moving from one set to the other must change
	 * every reference.
	 */
	public static final int pull_cause_updating = 0x7f110251;
	public static final int pull_down_update = 0x7f110252;
	public static final int pull_footer_hint_normal = 0x7f110253;
	public static final int pull_off_update = 0x7f110254;
	public static final int pull_to_refresh = 0x7f110255;
	public static final int pull_up_footer_ready = 0x7f110256;
	public static final int pull_update_fail = 0x7f110257;
	public static final int pull_updated_at = 0x7f110258;
	public static final int push_cat_body = 0x7f110259;
	public static final int push_cat_head = 0x7f11025a;
	public static final int qq = 0x7f11025b;
	public static final int qq_client_inavailable = 0x7f11025c;
	/**
	 * The ten ques_ IDs run from 0x7f11025d to 0x7f110266, followed directly by the question_
	 * fields. question_detial and question_text are distinct entries and are unrelated to
	 * questiondetail_delete, apart from their names.
	 */
	public static final int ques_description_text = 0x7f11025d;
	public static final int ques_expert_text = 0x7f11025e;
	public static final int ques_expert_tip = 0x7f11025f;
	public static final int ques_issue_text = 0x7f110260;
	public static final int ques_issue_text_btn = 0x7f110261;
	public static final int ques_privacy_lock_btn = 0x7f110262;
	public static final int ques_privacy_lock_text = 0x7f110263;
	public static final int ques_privacy_tip = 0x7f110264;
	public static final int ques_select_text = 0x7f110265;
	public static final int ques_vehicle_text = 0x7f110266;
	public static final int question_closely = 0x7f110267;
	public static final int question_closely_hint = 0x7f110268;
	public static final int question_detail_reward = 0x7f110269;
	public static final int question_detial = 0x7f11026a;
	public static final int question_text = 0x7f11026b;
	public static final int questiondetail_delete = 0x7f11026c;
	public static final int qzone = 0x7f11026d;
	public static final int random = 0x7f11026e;
	/**
	 * The ten rc_ IDs run from 0x7f11026f to 0x7f110278. rc_notification_new_msg and
	 * rc_notification_new_plural_msg are two ordinary string IDs; nothing in this class marks
	 * either as a plurals resource.
	 */
	public static final int rc_init_failed = 0x7f11026f;
	public static final int rc_location_sharing_ended = 0x7f110270;
	public static final int rc_media_message_default_save_path = 0x7f110271;
	public static final int rc_notification_contact = 0x7f110272;
	public static final int rc_notification_msg = 0x7f110273;
	public static final int rc_notification_new_msg = 0x7f110274;
	public static final int rc_notification_new_plural_msg = 0x7f110275;
	public static final int rc_notification_send = 0x7f110276;
	public static final int rc_notification_ticker_text = 0x7f110277;
	public static final int rc_quit_custom_service = 0x7f110278;
	public static final int read_protocol = 0x7f110279;
	public static final int recharge_now = 0x7f11027a;
	public static final int recharge_ok = 0x7f11027b;
	public static final int recharge_text = 0x7f11027c;
	public static final int refresh_failture = 0x7f11027d;
	public static final int refreshing = 0x7f11027e;
	public static final int relation_question = 0x7f11027f;
	public static final int relative_car_hot_question = 0x7f110280;
	public static final int relative_car_master_count = 0x7f110281;
	public static final int relative_car_no_data = 0x7f110282;
	public static final int relative_car_ques_collection = 0x7f110283;
	public static final int relative_car_ques_count = 0x7f110284;
	public static final int relative_car_user_count = 0x7f110285;
	public static final int relative_car_will_online = 0x7f110286;
	public static final int release_to_refresh = 0x7f110287;
	public static final int renren = 0x7f110288;
	public static final int replace_car_text = 0x7f110289;
	public static final int request_failed = 0x7f11028a;
	/**
	 * The three reward_ IDs run from 0x7f11028b to 0x7f11028d. Each is independent of the
	 * similarly named title_activity_ entries below.
	 */
	public static final int reward_ok = 0x7f11028b;
	public static final int reward_to_recharge = 0x7f11028c;
	public static final int reward_total_tip = 0x7f11028d;
	public static final int search = 0x7f11028e;
	public static final int search_menu_title = 0x7f11028f;
	public static final int select_a_friend = 0x7f110290;
	public static final int select_date_text = 0x7f110291;
	public static final int select_one_plat_at_least = 0x7f110292;
	public static final int send_identifying_code = 0x7f110293;
	/**
	 * The sensors_analytics_ block spans 0x7f110294 to 0x7f1102f2, which is 95 fields and the
	 * largest prefix group here. The ad_, common_, debug_, encrypt_, heatmap_, remote_ and visual_
	 * subgroups follow one another with no gaps. Inserting a new name in the middle would shift
	 * every later ID by one, which is harmless for callers compiled together but stale for any
	 * compiled earlier.
	 */
	public static final int sensors_analytics_ad_channel = 0x7f110294;
	public static final int sensors_analytics_ad_create_link_callback_missing = 0x7f110295;
	public static final int sensors_analytics_ad_create_link_channel_name_missing = 0x7f110296;
	public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 0x7f110297;
	public static final int sensors_analytics_ad_create_link_custom_url_error = 0x7f110298;
	public static final int sensors_analytics_ad_create_link_no_network = 0x7f110299;
	public static final int sensors_analytics_ad_create_link_response_data_error = 0x7f11029a;
	public static final int sensors_analytics_ad_create_link_success = 0x7f11029b;
	public static final int sensors_analytics_ad_create_link_template_id_missing = 0x7f11029c;
	public static final int sensors_analytics_ad_create_link_token_missing = 0x7f11029d;
	public static final int sensors_analytics_ad_dialog_activate = 0x7f11029e;
	public static final int sensors_analytics_ad_dialog_cancel = 0x7f11029f;
	public static final int sensors_analytics_ad_dialog_content = 0x7f1102a0;
	public static final int sensors_analytics_ad_dialog_ok = 0x7f1102a1;
	public static final int sensors_analytics_ad_dialog_starting = 0x7f1102a2;
	public static final int sensors_analytics_ad_dialog_title = 0x7f1102a3;
	public static final int sensors_analytics_ad_error_debug_fail_content = 0x7f1102a4;
	public static final int sensors_analytics_ad_error_debug_fail_title = 0x7f1102a5;
	public static final int sensors_analytics_ad_error_network = 0x7f1102a6;
	public static final int sensors_analytics_ad_error_project = 0x7f1102a7;
	public static final int sensors_analytics_ad_error_request = 0x7f1102a8;
	public static final int sensors_analytics_ad_error_retry = 0x7f1102a9;
	public static final int sensors_analytics_ad_error_url = 0x7f1102aa;
	public static final int sensors_analytics_ad_error_whitelist = 0x7f1102ab;
	public static final int sensors_analytics_ad_listener = 0x7f1102ac;
	public static final int sensors_analytics_ad_whitelist_platform_error = 0x7f1102ad;
	public static final int sensors_analytics_ad_whitelist_project_error = 0x7f1102ae;
	public static final int sensors_analytics_ad_whitelist_request_falied = 0x7f1102af;
	public static final int sensors_analytics_ad_whitelist_request_success = 0x7f1102b0;
	public static final int sensors_analytics_common_cancel = 0x7f1102b1;
	public static final int sensors_analytics_common_continue = 0x7f1102b2;
	public static final int sensors_analytics_common_no = 0x7f1102b3;
	public static final int sensors_analytics_common_ok = 0x7f1102b4;
	public static final int sensors_analytics_common_title = 0x7f1102b5;
	public static final int sensors_analytics_debug_and_track = 0x7f1102b6;
	public static final int sensors_analytics_debug_name_default = 0x7f1102b7;
	public static final int sensors_analytics_debug_name_only = 0x7f1102b8;
	public static final int sensors_analytics_debug_name_track = 0x7f1102b9;
	public static final int sensors_analytics_debug_only = 0x7f1102ba;
	public static final int sensors_analytics_debug_tip_off = 0x7f1102bb;
	public static final int sensors_analytics_debug_tip_only = 0x7f1102bc;
	public static final int sensors_analytics_debug_tip_track = 0x7f1102bd;
	public static final int sensors_analytics_debug_view_title = 0x7f1102be;
	/**
	 * The seven encrypt_ IDs run from 0x7f1102bf to 0x7f1102c5. Like their neighbours, they are
	 * only numbers; which one is shown for which outcome is decided by the calling code.
	 */
	public static final int sensors_analytics_encrypt_disable = 0x7f1102bf;
	public static final int sensors_analytics_encrypt_fail = 0x7f1102c0;
	public static final int sensors_analytics_encrypt_key_null = 0x7f1102c1;
	public static final int sensors_analytics_encrypt_pass = 0x7f1102c2;
	public static final int sensors_analytics_encrypt_sdk_fail = 0x7f1102c3;
	public static final int sensors_analytics_encrypt_verify_fail_type = 0x7f1102c4;
	public static final int sensors_analytics_encrypt_verify_fail_version = 0x7f1102c5;
	public static final int sensors_analytics_heatmap = 0x7f1102c6;
	public static final int sensors_analytics_heatmap_dialog_error = 0x7f1102c7;
	public static final int sensors_analytics_heatmap_mobile_name = 0x7f1102c8;
	public static final int sensors_analytics_heatmap_network_fail = 0x7f1102c9;
	public static final int sensors_analytics_heatmap_sdk_fail = 0x7f1102ca;
	public static final int sensors_analytics_heatmap_wifi_name = 0x7f1102cb;
	public static final int sensors_analytics_popwindow_fail = 0x7f1102cc;
	public static final int sensors_analytics_remote_config = 0x7f1102cd;
	public static final int sensors_analytics_remote_fail = 0x7f1102ce;
	public static final int sensors_analytics_remote_other_error = 0x7f1102cf;
	public static final int sensors_analytics_remote_succeed = 0x7f1102d0;
	public static final int sensors_analytics_remote_tip_error_appid = 0x7f1102d1;
	public static final int sensors_analytics_remote_tip_error_disable_network = 0x7f1102d2;
	public static final int sensors_analytics_remote_tip_error_disable_remote = 0x7f1102d3;
	public static final int sensors_analytics_remote_tip_error_network = 0x7f1102d4;
	public static final int sensors_analytics_remote_tip_error_os = 0x7f1102d5;
	public static final int sensors_analytics_remote_tip_error_project = 0x7f1102d6;
	public static final int sensors_analytics_remote_tip_error_qrcode = 0x7f1102d7;
	public static final int sensors_analytics_remote_version_error = 0x7f1102d8;
	public static final int sensors_analytics_remote_version_tip = 0x7f1102d9;
	/**
	 * The visual_ subgroup runs from 0x7f1102da to 0x7f1102f2, which is 25 IDs.
	 * visual_getProperty_error and visual_parseProperty_error contain uppercase letters, so
	 * references must match that casing exactly.
	 */
	public static final int sensors_analytics_visual = 0x7f1102da;
	public static final int sensors_analytics_visual_appid_error = 0x7f1102db;
	public static final int sensors_analytics_visual_cache_error = 0x7f1102dc;
	public static final int sensors_analytics_visual_cache_no_property_error = 0x7f1102dd;
	public static final int sensors_analytics_visual_code_loading = 0x7f1102de;
	public static final int sensors_analytics_visual_code_title = 0x7f1102df;
	public static final int sensors_analytics_visual_config_error = 0x7f1102e0;
	public static final int sensors_analytics_visual_dialog_error = 0x7f1102e1;
	public static final int sensors_analytics_visual_event_error = 0x7f1102e2;
	public static final int sensors_analytics_visual_getProperty_error = 0x7f1102e3;
	public static final int sensors_analytics_visual_heatmap_sdk_fail = 0x7f1102e4;
	public static final int sensors_analytics_visual_mobile_name = 0x7f1102e5;
	public static final int sensors_analytics_visual_network_fail = 0x7f1102e6;
	public static final int sensors_analytics_visual_other_error = 0x7f1102e7;
	public static final int sensors_analytics_visual_parseProperty_error = 0x7f1102e8;
	public static final int sensors_analytics_visual_property_error = 0x7f1102e9;
	public static final int sensors_analytics_visual_property_switch_error = 0x7f1102ea;
	public static final int sensors_analytics_visual_regex_error = 0x7f1102eb;
	public static final int sensors_analytics_visual_sa_flutter_error = 0x7f1102ec;
	public static final int sensors_analytics_visual_sa_h5 = 0x7f1102ed;
	public static final int sensors_analytics_visual_sa_h5_error = 0x7f1102ee;
	public static final int sensors_analytics_visual_sa_h5_error_link = 0x7f1102ef;
	public static final int sensors_analytics_visual_sdk_fail = 0x7f1102f0;
	public static final int sensors_analytics_visual_switch_error = 0x7f1102f1;
	public static final int sensors_analytics_visual_wifi_name = 0x7f1102f2;
	/**
	 * The setting_ and settings_ prefixes differ by one letter and are separate fields.
	 * setting_call_us, setting_feedback_text and setting_share_text sit at 0x7f1102f3 to
	 * 0x7f1102f5, and the settings_ pair follows at 0x7f1102f6 and 0x7f1102f7.
	 */
	public static final int setting_call_us = 0x7f1102f3;
	public static final int setting_feedback_text = 0x7f1102f4;
	public static final int setting_share_text = 0x7f1102f5;
	public static final int settings_logout_text = 0x7f1102f6;
	public static final int settings_title_text = 0x7f1102f7;
	public static final int shake2share = 0x7f1102f8;
	/**
	 * share and its variants occupy 0x7f1102f9 to 0x7f110306. share_failed and share_failture, and
	 * likewise share_cancel and share_canceled, are separate IDs, so a caller picks one by name
	 * and the two can carry different text.
	 */
	public static final int share = 0x7f1102f9;
	public static final int share_cancel = 0x7f1102fa;
	public static final int share_canceled = 0x7f1102fb;
	public static final int share_completed = 0x7f1102fc;
	public static final int share_failed = 0x7f1102fd;
	public static final int share_failture = 0x7f1102fe;
	public static final int share_success = 0x7f1102ff;
	public static final int share_to = 0x7f110300;
	public static final int share_to_baidutieba = 0x7f110301;
	public static final int share_to_mingdao = 0x7f110302;
	public static final int share_to_qq = 0x7f110303;
	public static final int share_to_qzone = 0x7f110304;
	public static final int share_to_qzone_default = 0x7f110305;
	public static final int sharing = 0x7f110306;
	public static final int shortmessage = 0x7f110307;
	public static final int signed_state_text = 0x7f110308;
	public static final int signed_today_text = 0x7f110309;
	public static final int sinaweibo = 0x7f11030a;
	public static final int sms_input_tip = 0x7f11030b;
	public static final int sms_sent_tip = 0x7f11030c;
	public static final int sohumicroblog = 0x7f11030d;
	public static final int sohusuishenkan = 0x7f11030e;
	public static final int solve = 0x7f11030f;
	/**
	 * The sixteen special_repair_ IDs run from 0x7f110310 to 0x7f11031f. The seven web_error_
	 * entries are distinct, so each error case needs its own reference.
	 */
	public static final int special_repair_find_close = 0x7f110310;
	public static final int special_repair_find_empty_result = 0x7f110311;
	public static final int special_repair_find_hint = 0x7f110312;
	public static final int special_repair_find_next = 0x7f110313;
	public static final int special_repair_find_previous = 0x7f110314;
	public static final int special_repair_find_result = 0x7f110315;
	public static final int special_repair_open_find = 0x7f110316;
	public static final int special_repair_switch_to_landscape = 0x7f110317;
	public static final int special_repair_switch_to_portrait = 0x7f110318;
	public static final int special_repair_web_error_dns = 0x7f110319;
	public static final int special_repair_web_error_invalid = 0x7f11031a;
	public static final int special_repair_web_error_network = 0x7f11031b;
	public static final int special_repair_web_error_retry = 0x7f11031c;
	public static final int special_repair_web_error_server = 0x7f11031d;
	public static final int special_repair_web_error_title = 0x7f11031e;
	public static final int special_repair_web_error_unavailable = 0x7f11031f;
	/**
	 * The seventeen srl_ IDs run from 0x7f110320 to 0x7f110330. Header and footer variants with
	 * the same suffix, such as srl_header_failed and srl_footer_failed, are different values.
	 */
	public static final int srl_component_falsify = 0x7f110320;
	public static final int srl_content_empty = 0x7f110321;
	public static final int srl_footer_failed = 0x7f110322;
	public static final int srl_footer_finish = 0x7f110323;
	public static final int srl_footer_loading = 0x7f110324;
	public static final int srl_footer_nothing = 0x7f110325;
	public static final int srl_footer_pulling = 0x7f110326;
	public static final int srl_footer_refreshing = 0x7f110327;
	public static final int srl_footer_release = 0x7f110328;
	public static final int srl_header_failed = 0x7f110329;
	public static final int srl_header_finish = 0x7f11032a;
	public static final int srl_header_loading = 0x7f11032b;
	public static final int srl_header_pulling = 0x7f11032c;
	public static final int srl_header_refreshing = 0x7f11032d;
	public static final int srl_header_release = 0x7f11032e;
	public static final int srl_header_secondary = 0x7f11032f;
	public static final int srl_header_update = 0x7f110330;
	public static final int start_sercond_text = 0x7f110331;
	public static final int status_bar_notification_info_overflow = 0x7f110332;
	public static final int string_bank_activity = 0x7f110333;
	public static final int submit_evaluate_text = 0x7f110334;
	public static final int supplement = 0x7f110335;
	public static final int supplement_question = 0x7f110336;
	public static final int supplement_question_hint = 0x7f110337;
	public static final int sure = 0x7f110338;
	public static final int system_default_channel = 0x7f110339;
	/**
	 * The thirteen tel_counsel_ IDs run from 0x7f11033a to 0x7f110346, and the two tel_csl_ IDs
	 * follow at 0x7f110347 and 0x7f110348. tel_counsel_span and tel_csl_span are therefore
	 * different entries despite their similar names.
	 */
	public static final int tel_counsel_attention = 0x7f11033a;
	public static final int tel_counsel_call = 0x7f11033b;
	public static final int tel_counsel_coupon = 0x7f11033c;
	public static final int tel_counsel_curr_balance = 0x7f11033d;
	public static final int tel_counsel_deposit = 0x7f11033e;
	public static final int tel_counsel_first = 0x7f11033f;
	public static final int tel_counsel_no_enough = 0x7f110340;
	public static final int tel_counsel_price = 0x7f110341;
	public static final int tel_counsel_second = 0x7f110342;
	public static final int tel_counsel_span = 0x7f110343;
	public static final int tel_counsel_third = 0x7f110344;
	public static final int tel_counsel_time = 0x7f110345;
	public static final int tel_counsel_title = 0x7f110346;
	public static final int tel_csl_fee = 0x7f110347;
	public static final int tel_csl_span = 0x7f110348;
	public static final int tencentweibo = 0x7f110349;
	public static final int text_begin = 0x7f11034a;
	public static final int text_upload_success = 0x7f11034b;
	public static final int title_activity_master_reward = 0x7f11034c;
	public static final int title_activity_question_reward = 0x7f11034d;
	public static final int top_tip = 0x7f11034e;
	public static final int total_cash = 0x7f11034f;
	public static final int try_talk_master = 0x7f110350;
	public static final int tumblr = 0x7f110351;
	public static final int twitter = 0x7f110352;
	/**
	 * The ten ucrop_ IDs run from 0x7f110353 to 0x7f11035c. ucrop_gif_tag is separate from
	 * ps_gif_tag at 0x7f11021e.
	 */
	public static final int ucrop_crop = 0x7f110353;
	public static final int ucrop_error_input_data_is_absent = 0x7f110354;
	public static final int ucrop_gif_tag = 0x7f110355;
	public static final int ucrop_label_edit_photo = 0x7f110356;
	public static final int ucrop_label_original = 0x7f110357;
	public static final int ucrop_menu_crop = 0x7f110358;
	public static final int ucrop_mutate_exception_hint = 0x7f110359;
	public static final int ucrop_not_crop = 0x7f11035a;
	public static final int ucrop_rotate = 0x7f11035b;
	public static final int ucrop_scale = 0x7f11035c;
	public static final int un_install_weixin = 0x7f11035d;
	public static final int unsolve = 0x7f11035e;
	public static final int updated_just_now = 0x7f11035f;
	public static final int upgrade_content_tip = 0x7f110360;
	public static final int upgrade_ensure_text = 0x7f110361;
	public static final int upgrade_ignore_text = 0x7f110362;
	public static final int use_login_button = 0x7f110363;
	public static final int user_feed_back = 0x7f110364;
	public static final int userid_found = 0x7f110365;
	public static final int vkontakte = 0x7f110366;
	public static final int website = 0x7f110367;
	public static final int wechat = 0x7f110368;
	public static final int wechat_client_inavailable = 0x7f110369;
	public static final int wechatfavorite = 0x7f11036a;
	public static final int wechatmoments = 0x7f11036b;
	public static final int weibo_login = 0x7f11036c;
	public static final int weibo_oauth_regiseter = 0x7f11036d;
	public static final int weibo_upload_content = 0x7f11036e;
	public static final int weixin_login = 0x7f11036f;
	public static final int whatsapp = 0x7f110370;
	public static final int whatsapp_client_inavailable = 0x7f110371;
	public static final int write_question_closely = 0x7f110372;
	public static final int wrong_cell_phone_number = 0x7f110373;
	/**
	 * The six xpopup_ IDs run from 0x7f110374 to 0x7f110379. xpopup_cancel and xpopup_ok are again
	 * distinct from every other cancel- and ok-named field here.
	 */
	public static final int xpopup_cancel = 0x7f110374;
	public static final int xpopup_image_not_exist = 0x7f110375;
	public static final int xpopup_ok = 0x7f110376;
	public static final int xpopup_save = 0x7f110377;
	public static final int xpopup_saved_fail = 0x7f110378;
	public static final int xpopup_saved_to_gallery = 0x7f110379;
	public static final int yes = 0x7f11037a;
	public static final int yixin = 0x7f11037b;
	public static final int yixin_client_inavailable = 0x7f11037c;
	public static final int yixinmoments = 0x7f11037d;
	/**
	 * The last field, at 0x7f11037e. It sits at position 894, so the class defines 895 IDs in
	 * total. A field added after it would naturally take 0x7f11037f, but code must always refer to
	 * fields by name rather than compute IDs from positions, because positions shift whenever
	 * names are inserted earlier in the list.
	 */
	public static final int youdao = 0x7f11037e;
}
