/*
 * Supplies per-app settings for a family of apps that share this code: URLs, a feedback mail,
 * share and image types, an ad rule and short names, chosen by the running app's package name or
 * its project tag. The project tag is an int cached in the static field project_tag. Each is...
 * method and getProjectTagValue fill it on first use from the application's AppMetaData, so the
 * Activity passed in must belong to a BaseApplication whose metadata sets mTagRealProject. The
 * getters are built from these tag checks, while getShortAppNameByPackage works from the package
 * name alone. Launch time is saved to a named SharedPreferences group, and reading it before
 * anything was saved throws.
 */
package com.mimetra.content;

import android.app.Activity;
import android.content.SharedPreferences;

import com.mimetra.app.BaseApplication;
import com.mimetra.util.PreferencesUtil;

import java.util.HashMap;

/**
 * 
 * Contains different project's configuration items.
 * 
 */
public class AppConfig {
	static final String TAG = "AppConfig"; 

	static final String TAG_Real_Project = "tag_real_project";

	/**
	 * Name of the SharedPreferences group shared by recordAppLaunchTime and getAppLaunchTime;
	 * renaming it makes any launch time already saved unreadable.
	 */
	static final String Pref_Tag = "AppConfig";
	
	/**
	 * provide a project tag for the app. clients later can ask this app tag and do corresponding actions
	 */
	public final static int project_tag_none = -1;
	/**
	 * Tag values are compared for equality everywhere except isAdEnableBelowJellybeanForThisApp,
	 * which also uses their order, so a new tag's number decides its ad rule; the values skip 4, 7
	 * and 14.
	 */
	public final static int project_tag_logoquizfunplus = 0;
	public final static int project_tag_guessthebrand_1 = 1;
	public final static int project_tag_icomania_1 = 2;
	public final static int project_tag_4pics1word_4 = 3;
	public final static int project_tag_riddle_me_1 = 5;
	public final static int project_tag_icomania_2 = 6;
	public final static int project_tag_guessthebrand_2 = 8;
	public final static int project_tag_4pics1song_1 = 9;
	public final static int project_tag_logoquiz_car_2 = 10;
	public final static int project_tag_shadow_1 = 11;
	public final static int project_tag_2048_1 = 12;
	public final static int project_tag_2048_2 = 13;
	public final static int project_tag_guessthebrand_3 = 15;
	public final static int project_tag_icomania_3 = 16;
	public final static int project_tag_pianotiles_1 = 17;
	public final static int project_tag_crackscreen_1 = 18;
	public final static int project_tag_riddle_me_2 = 19;
	public final static int project_tag_football_logoquiz_3 = 20;
	public final static int project_tag_icomania_4 = 21;
	public final static int project_tag_guessthebrand_4 = 22;
	public final static int project_tag_2048_4 = 23;
	public final static int project_tag_2048_5 = 24;
	public final static int project_tag_moviequiz_1 = 25;
	public final static int project_tag_emojiquiz_1 = 26;
	public final static int project_tag_emojiquiz_2 = 27;
	public final static int project_tag_guessthebrand_5 = 28;
	public final static int project_tag_colorswitch_3 = 29;
	public final static int project_tag_emojiquiz_3 = 30;
	public final static int project_tag_bottleflip_1 = 31;
	public final static int project_tag_icomania_5 = 32;
	
	/**
	 * Key of the launch timestamp inside the Pref_Tag preferences group.
	 */
	public final static String tag_app_launch_time = "App_Launch_Time";
	
	// now this value has been set by a concrete AppMetaData class of a concrete app
	static int project_tag = project_tag_none;
	
	final static String brandFbAskTitle = "What's the brand/logo?";
	final static String icoManiaFbAskTitle = "What's the icon?";
	final static String fourPics1SongFbAskTitle = "What's the song in this pictures?";
	final static String carBrandFbAskTitle = "What's the car brand?";
	final static String fourPics1WordFbAskTitle = "What's the word in this pictures?";
	final static String riddleFbAskTitle = "Guess The Riddle! Riddle Me That!";
	
	// highest project tag for which ads stay enabled below Jelly Bean
	private static int threshold_disable_ad_below_jellybean = 17;
	
	/**
	 * Keyed by exact package name and filled once by the static block below; several keys may map
	 * to the same page value, as the two Guess the Brand packages do.
	 */
	private static HashMap<String, String> fbPage2Urls = new HashMap<String, String>();
	static {
		// 4 Pics 1 Song
		fbPage2Urls.put("fourpics1song.a4pics1song.logo.quiz.a4pics1movie.icomania.sudoku",
				"http://social.example/pages/page-1");
		
		// icomania 2
		fbPage2Urls.put("icomania.logoquiz.a4pics1word.b4pics1song.colormania.sudoku",
				"http://social.example/pages/page-2");
		
		// Guess the Brand
		fbPage2Urls.put("logo.quiz.icomania.guess.the.brand.a4pics1song",
				"http://social.example/pages/page-3");
		fbPage2Urls.put("guess.the.brand.logo.quiz.logos.game",
				"http://social.example/pages/page-3");
		
		// Car Quiz 2
		fbPage2Urls.put("car.logoquiz.flappybird.logosquiz.icomania.sudoku.car.game",
				"http://social.example/pages/page-4");
		
		// Shadow
		fbPage2Urls.put("guess.the.shadow.play.shadow.quiz.icomania.logoquiz.sudoku",
				"http://social.example/pages/page-5");
		
		// Riddle 2
		fbPage2Urls.put("little.riddles.riddle.me.that.guess.the.riddles.swing.copters.logo.quiz.t2048.riddle2",
				"http://social.example/pages/page-6");
	}
	
	/**
	 * Looks up the calling app's package name in fbPage2Urls first. Only when that misses does it
	 * fall back to project-tag checks, so an app listed in the map never needs its tag resolved
	 * here, while an unlisted app with no mTagRealProject throws from the first check.
	 */
	public static String getFbPage2(Activity act){
		String pckgName = act.getPackageName();
		String page2 = fbPage2Urls.get(pckgName);
		if(page2 == null){
			// apps not listed in the table above fall back to their project tag
			if(isIcoMania_3(act) || isIcoMania_4(act) || isIcoMania_5(act)){
				page2 = "http://social.example/pages/page-2";
			}else if(isFootballLogoQuiz_3(act)){
				page2 = "http://social.example/pages/page-7";
			}else if(isGuessTheBrand_4(act) || isGuessTheBrand_5(act)){
				page2 = "http://social.example/pages/page-3";
			}else if(isMovieQuiz_1(act)){
				page2 = "http://social.example/pages/page-8";
			}else if(isEmojiQuiz_1(act)){
				page2 = "http://social.example/pages/page-9";
			}
		}
		// Null when neither the package nor the tag matches; for example a project with tag 12
		// (2048_1) is neither in the map nor in the fallback chain.
		return page2;
	}
	
	/**
	 * Exact, case-sensitive match against a fixed list, where the first equal package wins; a null
	 * packageName throws NullPointerException at the first equals call. Does not use the project
	 * tag, so it works before any AppMetaData is available.
	 */
	public static String getShortAppNameByPackage(String packageName){
		if(packageName.equals("app.promo")){
			return "AppPromo";
		}
		// Weapon Sounds
		else if(packageName.equals("com.joidlab.weaponfight.free")){
			return "weaponsound_1";
		}
		// Nation Flag Quiz
		else if(packageName.equals("com.mimetra.nationflagquiz")){
			return "NationflagQ_1";
		}
		// Logo Quiz
		else if(packageName.equals("com.mimetra.logoquiz")){
			return "LogoFunPlus";
		}
		// Logo Quiz
		else if(packageName.equals("com.mimetra.logoquiz.free")){
			return "LogoFunPlusFree";
		}
		// Car Quiz
		else if(packageName.equals("car.logo.quiz.game.free")){
			return "CarQuiz_choose";
		}
		// Car Quiz
		else if(packageName.equals("logo.quiz.car.game.free")){
			return "CarQuiz_1";
		}
		// car.logoquiz.flappybird.logosquiz.icomania.sudoku.car.game
		else if(packageName.equals("car.logoquiz.flappybird.logosquiz.icomania.sudoku.car.game")){
			return "CarQuiz_2";
		}
		// com.fesdra.logoquiz.football.plus
		else if(packageName.equals("com.fesdra.logoquiz.football.plus")){
			return "FootballQuizPlus";
		}
		// com.mimetra.fblogoquiz
		else if(packageName.equals("com.mimetra.fblogoquiz")){
			return "FbClubQuiz";
		}
		// com.fesdra.logoquiz.ussport
		else if(packageName.equals("com.fesdra.logoquiz.ussport")){
			return "UsSportQuiz";
		}
		// whats.the.word
		else if(packageName.equals("whats.the.word")){
			return "WTW_1";
		}
		// four.pics.one.word.whats.the.word.a4pics1word
		else if(packageName.equals("four.pics.one.word.whats.the.word.a4pics1word")){
			return "4P1W_1";
		}
		// four.pics.one.word.whats.the.word.f4pics1word
		else if(packageName.equals("four.pics.one.word.whats.the.word.f4pics1word")){
			return "4P1W_2";
		}
		// four.pics.one.word.whats.the.word.g4pics1word
		else if(packageName.equals("four.pics.one.word.whats.the.word.g4pics1word")){
			return "4P1W_3";
		}
		// four.pics.one.word.b4pics1word.logo.quiz
		else if(packageName.equals("four.pics.one.word.b4pics1word.logo.quiz")){
			return "4P1W_4";
		}
		// fourpics1song.a4pics1song.logo.quiz.a4pics1movie.icomania.sudoku
		else if(packageName.equals("fourpics1song.a4pics1song.logo.quiz.a4pics1movie.icomania.sudoku")){
			return "4P1S_1";
		}
		
		// guess.the.brand.logo.quiz.icomania
		else if(packageName.equals("guess.the.brand.logo.quiz.icomania")){
			return "gtb_1";
		}
		// logo.quiz.icomania.guess.the.brand.a4pics1song
		else if(packageName.equals("logo.quiz.icomania.guess.the.brand.a4pics1song")){
			return "gtb_2";
		}
		// guess.the.brand.logo.quiz.logos.game
		else if(packageName.equals("guess.the.brand.logo.quiz.logos.game")){
			return "gtb_3";
		}
		// logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz
		else if(packageName.equals("logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz")){
			return "gtb_4";
		}
		// logo.quiz.game.f5.logos.quiz.game
		else if(packageName.equals("logo.quiz.game.f5.logos.quiz.game")){
			return "gtb_5";
		}
		// riddle.me.that.riddles.logo.quiz.icomania
		else if(packageName.equals("riddle.me.that.riddles.logo.quiz.icomania")){
			return "Riddle_1";
		}
		// little.riddles.riddle.me.that.guess.the.riddles.swing.copters.logo.quiz.t2048.riddle2
		else if(packageName.equals("little.riddles.riddle.me.that.guess.the.riddles.swing.copters.logo.quiz.t2048.riddle2")){
			return "Riddle_2";
		}
		// guess.the.shadow.play.shadow.quiz.icomania.logoquiz.sudoku
		else if(packageName.equals("guess.the.shadow.play.shadow.quiz.icomania.logoquiz.sudoku")){
			return "ShadowQ_1";
		}
		// game2048.b2048game.twozerofoureight2048.game
		else if(packageName.equals("game2048.b2048game.twozerofoureight2048.game")){
			return "2048_1";
		}
		// game2048.a2048game.logoquiz.number.puzzle.quiz.twozerofoureight
		else if(packageName.equals("game2048.a2048game.logoquiz.number.puzzle.quiz.twozerofoureight")){
			return "2048_2";
		}
		// game2048.c2048game.twozerofoureight2048.c204820482048.c2048score.flappy2048.free
		else if(packageName.equals("game2048.c2048game.twozerofoureight2048.c204820482048.c2048score.flappy2048.free")){
			return "2048_3";
		}
		// icomania.icon.pop.quiz
		else if(packageName.equals("icomania.icon.pop.quiz")){
			return "Icom_1";
		}
		// icomania.logoquiz.a4pics1word.b4pics1song.colormania.sudoku
		else if(packageName.equals("icomania.logoquiz.a4pics1word.b4pics1song.colormania.sudoku")){
			return "Icom_2";
		}
		// icomania.logoquiz.icon.a2048.a100balls.pianotile
		else if(packageName.equals("icomania.logoquiz.icon.a2048.a100balls.pianotile")){
			return "Icom_3";
		}
		// icomania.guess.the.icon.quiz.iconpopquiz.popiconquiz
		else if(packageName.equals("icomania.guess.the.icon.quiz.iconpopquiz.popiconquiz")){
			return "Icom_4";
		}
		// com.xijam.guessthebrand.logoquiz.moviequiz.icomania
		else if(packageName.equals("com.xijam.guessthebrand.logoquiz.moviequiz.icomania")){
			return "Icom_5";
		}
		// guess.the.movie.and.character.guessing.games.icomania.guessthefilm
		else if(packageName.equals("guess.the.movie.and.character.guessing.games.icomania.guessthefilm")){
			return "MovieQ_1";
		}
		// bottle.flip.bottle.flip.threed.flip3d.water.bottle.flip.bottleflip3d
		else if(packageName.equals("bottle.flip.bottle.flip.threed.flip3d.water.bottle.flip.bottleflip3d")){
			return "BottleF_1";
		}
		// guess.the.emoji.quiz.c3.emojis.guessemoji.game
		else if(packageName.equals("guess.the.emoji.quiz.c3.emojis.guessemoji.game")){
			return "EmojiQ_3";
		}
		// color.shift.color.game.colour.swap
		else if(packageName.equals("color.shift.color.game.colour.swap")){
			return "ColorSw_1";
		}
		// piano.tiles.score.dont.tap.the.white.tile.online.piano.tiles.pt1
		else if(packageName.equals("piano.tiles.score.dont.tap.the.white.tile.online.piano.tiles.pt1")){
			return "PianoT_1";
		}
		// Unknown packages give null rather than a default name; validateShortAppNameByPackage
		// turns that into an exception.
		return null;
	}
	
	/**
	 * Fails fast with IllegalStateException when a package has no short name, so callers can check
	 * the configuration early instead of carrying a null onward.
	 */
	public static void validateShortAppNameByPackage(String packageName){
		if(AppConfig.getShortAppNameByPackage(packageName) == null){
			throw new IllegalStateException("Package Name [" + packageName + "] has no Short Name configured in AppConfig.");
		}
	}
	
	
	/**
	 * Public entry to the cached tag; once the first lookup succeeds, later calls return the
	 * cached value and ignore act.
	 */
	public static int getProjectTagValue(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag;
	}
	
	/**
	 * The cast to BaseApplication throws ClassCastException if the Activity's application is some
	 * other class. The result is also stored in project_tag, so the callers that assign it again
	 * write the same value.
	 */
	private static int getProjectTag(Activity act){
		if(project_tag == project_tag_none){
			project_tag = ((BaseApplication)act.getApplication()).getAppMetaData().mTagRealProject;
			
			// -1 is rejected here, so a concrete app must set mTagRealProject to one of the tags
			// (0 is project_tag_logoquizfunplus) or some other value, or every tag query throws on
			// first use.
			if(project_tag == project_tag_none){
				throw new IllegalStateException("Error!!! You have NOT set mTagRealProject attribute in the concrete project's AppMetaData class!!!");
			}
		}
		return project_tag;
	}
	
	/**
	 * Every is... method has this same shape: resolve the tag once if the cache still holds
	 * project_tag_none, then compare. Since getProjectTag throws rather than store -1, project_tag
	 * never goes back to -1 after a successful lookup.
	 */
	public static boolean isGuessTheBrand_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_guessthebrand_1;
	}
	
	public static boolean isGuessTheBrand_2(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_guessthebrand_2;
	}
	
	public static boolean isIcoMania_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_icomania_1;
	}
	
	public static boolean isIcoMania_2(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_icomania_2;
	}

	
	public static boolean is4Pics1Word_4(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_4pics1word_4;
	}
	
	public static boolean isRiddle_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_riddle_me_1;
	}
	
	public static boolean is4Pics1Song_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_4pics1song_1;
	}
	
	
	public static boolean isLogoQuizCar_2(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_logoquiz_car_2;
	}
	
	public static boolean isLogoQuizFunPlus(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		// True for tag 0, so an app whose metadata leaves mTagRealProject at 0 counts as this
		// project.
		return project_tag == project_tag_logoquizfunplus;
	}
	
	public static boolean isShadowQuiz_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_shadow_1;
	}
	
	public static boolean is2048_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_2048_1;
	}
	
	public static boolean is2048_2(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_2048_2;
	}
	
	public static boolean isGuessTheBrand_3(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_guessthebrand_3;
	}
	
	public static boolean isGuessTheBrand_4(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_guessthebrand_4;
	}
	
	public static boolean isGuessTheBrand_5(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_guessthebrand_5;
	}
	
	public static boolean isIcoMania_3(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_icomania_3;
	}
	
	public static boolean isIcoMania_4(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_icomania_4;
	}
	
	public static boolean isIcoMania_5(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_icomania_5;
	}
	
	public static boolean isPianoTiles_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_pianotiles_1;
	}
	
	public static boolean isCrackScreen_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_crackscreen_1;
	}
	
	public static boolean isRiddle_2(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_riddle_me_2;
	}
	
	public static boolean isFootballLogoQuiz_3(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_football_logoquiz_3;
	}
	
	public static boolean is2048_4(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_2048_4;
	}

	public static boolean is2048_5(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_2048_5;
	}
	
	public static boolean isMovieQuiz_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_moviequiz_1;
	}
	
	/**
	 * Despite the _1 suffix, this matches three tags: 26, 27 and 30 (emojiquiz_1, _2 and _3). That
	 * is why getFbPage2 and getPrivacyPolicyUrl treat all three emoji projects alike.
	 */
	public static boolean isEmojiQuiz_1(Activity act){
		if(project_tag == project_tag_none){
			project_tag = getProjectTag(act);
		}
		return project_tag == project_tag_emojiquiz_1
				|| project_tag == project_tag_emojiquiz_2
				|| project_tag == project_tag_emojiquiz_3;
	}
	
	/**
	 * Starts from the first studio URL and switches to the second for the projects listed. The
	 * suffix step then applies to either base. Example: a project with tag 5 (riddle_me_1) and the
	 * ApplicationMetaInfo flag set gets the second URL with "-sv" added.
	 */
	public static String getPrivacyPolicyUrl(Activity act){
		String url = "http://studio-one.example/privacypolicy";
		// The || chain stops at the first true check; with the tag cached, the order changes
		// nothing but how many comparisons run.
		if(isGuessTheBrand_3(act) ||
				isGuessTheBrand_4(act) ||
				isGuessTheBrand_5(act) ||
				is2048_2(act) ||
				isIcoMania_2(act) ||
				isIcoMania_3(act) ||
				isIcoMania_4(act) ||
				isMovieQuiz_1(act) ||
				
				isGuessTheBrand_1(act) ||
				is2048_1(act) ||
				is2048_4(act) ||
				
				isShadowQuiz_1(act) ||
				isLogoQuizCar_2(act) ||
				isPianoTiles_1(act) ||
				is4Pics1Song_1(act) ||
				isRiddle_1(act) ||
				isRiddle_2(act) ||
				isCrackScreen_1(act) ||
				isFootballLogoQuiz_3(act) ||
				isEmojiQuiz_1(act)
				){
			url = "http://studio-two.example/privacypolicy";
		}
		
		// Appended after the base is chosen, so it depends only on the ApplicationMetaInfo flag
		// and not on the project.
		if(ApplicationMetaInfo.isPollfishEnable(act)){
			url += "-sv";
		}
		
		return url;
	}
	
	/**
	 * Only tags 13, 21 and 23 (2048_2, 2048_4, icomania_4) get the second address; every other
	 * project, including unlisted ones, gets the first.
	 */
	public static String getFeedbackMailAddress(Activity act){
		String mail = "feedback@studio-one.example";
		if(is2048_2(act) ||
				is2048_4(act) 
				|| isIcoMania_4(act)){
			mail = "feedback@studio-two.example";
		}
		return mail;
	}

	/**
	 * File extension of the quiz images, without a dot: "jpg" for tags 3 and 9, "png" otherwise.
	 */
	public static String getQuizImageType(Activity act){
		String type = "png";
		if(is4Pics1Word_4(act) || is4Pics1Song_1(act)){
			type = "jpg";
		}
		return type;
	}
	
	/**
	 * MIME type for a quiz share intent. It must stay in step with isQuizIntentHasImage: the
	 * riddle projects (tags 5 and 19) share plain text and no image, and every other project
	 * shares a jpg image.
	 */
	public static String getQuizIntentType(Activity act){
		String type = "image/jpg";
		if(isRiddle_1(act)
				|| isRiddle_2(act)
				){
			type = "text/plain";
		}
		return type;
	}
	
	/**
	 * Returns false exactly for the projects that getQuizIntentType marks "text/plain"; changing
	 * one list without the other would pair a text type with an image or the reverse.
	 */
	public static boolean isQuizIntentHasImage(Activity act){
		boolean hasImage = true;
		if(isRiddle_1(act)
				|| isRiddle_2(act)
				){
			hasImage = false;
		}
		return hasImage;
	}
	
	/**
	 * Calls getProjectTag directly, which also fills the cache. Example: tag 17 (pianotiles_1)
	 * gives 17 <= 17, so true; tag 18 (crackscreen_1) gives false, as do all higher tags.
	 */
	public static boolean isAdEnableBelowJellybeanForThisApp(Activity act){
		int tag = getProjectTag(act);
		return tag <= threshold_disable_ad_below_jellybean;
	}
	
	/**
	 * Overwrites any earlier value with the current wall-clock time in milliseconds. apply()
	 * writes to disk asynchronously, but a read through the same SharedPreferences in this process
	 * sees the new value at once.
	 */
	public static void recordAppLaunchTime(Activity act){
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(act, Pref_Tag);
		long ts = System.currentTimeMillis();
		sp.edit().putLong(tag_app_launch_time, ts).apply();
	}
	
	/**
	 * Reads the value saved by recordAppLaunchTime. A missing key defaults to 0, so
	 * recordAppLaunchTime must run at least once before this call.
	 */
	public static long getAppLaunchTime(Activity act){
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(act, Pref_Tag);
		long ts = sp.getLong(tag_app_launch_time, 0);
		// Zero is taken to mean the time was never recorded; this throws IllegalStateException
		// rather than return a timestamp at the epoch.
		if(ts == 0){
			throw new IllegalStateException("app lauch time is zero, this is error!");
		}
		return ts;
	}
	
}
