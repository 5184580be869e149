/*
 * Builds the local storage paths and remote addresses used for effects, temporary media and
 * downloaded music. Every local path hangs off documentsPath, the public Documents folder on
 * external storage. Some getters create their folder before returning, and others only build the
 * string. Remote addresses read magiDrawerActivity.mvBaseUrl at call time, so they reflect
 * whatever value that field holds when called.
 */
package magic.video.maker.magicvideomaker.libmagi;

import android.os.Environment;
import android.util.Log;

import app.media.util.AppUtils;
import app.media.util.PlaybackFlags;

import java.io.File;

import magic.video.maker.magicvideomaker.magiDrawerActivity;

public class magiAppUtil {

    /**
     * Implemented in native code. The static block loads the library during class initialization,
     * which runs before any static method here can be called.
     */
    public native static String MVBaseURL();

    /**
     * Resolved once at class initialization and ends in a slash, so helpers that append "/name"
     * give paths with a doubled slash at the join, such as Documents//image_ex, which the
     * filesystem reads as one.
     */
    public static String documentsPath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/";

    // Native library that provides MVBaseURL()
    static{
        System.loadLibrary("native-lib");
    }

    /**
     * Example: MagiName "Snow" and FileNeeded "a.png" give <base>/Magi/Snow/a.png, where <base> is
     * mvBaseUrl as it reads at this moment.
     */
    public static String getMagiFilePath(String MagiName, String FileNeeded){
        StringBuilder stringBuilder  = new StringBuilder();
        stringBuilder.append(magiDrawerActivity.mvBaseUrl + "/Magi/");
        stringBuilder.append(MagiName);
        stringBuilder.append("/");
        stringBuilder.append(FileNeeded);

        return stringBuilder.toString();
    }

    public static String getMagiDataUrl(){
        StringBuilder stringBuilder  = new StringBuilder();
        if(PlaybackFlags.level==1){

        }else if(PlaybackFlags.level==2){

        }
        stringBuilder.append(magiDrawerActivity.mvBaseUrl + "/Magi/Get_Data_Magi.php");


        return stringBuilder.toString();
    }


    /**
     * Creates eight working folders, then puts a .nomedia marker in six of them so the media
     * scanner skips their contents. music_trim_temp and music_online get no marker. Folders come
     * first because createNewFile needs the parent directory to exist.
     */
    public static void prepareFolders()
    {
        AppUtils.createDirectory(documentsPath + "/out_temp_video");
        AppUtils.createDirectory(documentsPath + "/MagicEffect");
        AppUtils.createDirectory(documentsPath + "/source_effect");
        AppUtils.createDirectory(documentsPath + "/video_ex");
        AppUtils.createDirectory(documentsPath + "/image_ex");
        AppUtils.createDirectory(documentsPath + "/image_temp");
        AppUtils.createDirectory(documentsPath + "/music_trim_temp");
        AppUtils.createDirectory(documentsPath + "/music_online");

        prepareNoMediaFile(documentsPath + "/source_effect", ".nomedia");
        prepareNoMediaFile(documentsPath + "/out_temp_video", ".nomedia");
        prepareNoMediaFile(documentsPath + "/MagicEffect", ".nomedia");
        prepareNoMediaFile(documentsPath + "/video_ex", ".nomedia");
        prepareNoMediaFile(documentsPath + "/image_temp", ".nomedia");
        prepareNoMediaFile(documentsPath + "/image_ex", ".nomedia");
    }

    /**
     * createNewFile leaves an existing file alone and returns false, which is ignored, so repeat
     * calls change nothing. An IOException, for instance when the folder is missing, is only
     * logged under tag xx.
     */
    public static void prepareNoMediaFile(String path, String no_media_file)
    {
        try{
            File noMediaFile = new File(path + "/" + no_media_file);
            noMediaFile.createNewFile();
        }catch (Exception e){
            Log.d("xx", "can't create new file");
        }
    }

    public static String getMusicTrimTempPath(){
        // The full prepareFolders pass runs on every call, so all folders and markers are
        // requested before the path is returned.
        prepareFolders();
        return documentsPath + "/music_trim_temp";
    }

    /**
     * Builds the string only. The music_online folder is not created here; in this class only
     * prepareFolders creates it.
     */
    public static String getMusicOnlinePath(String file_name)
    {
        return documentsPath + "/music_online/" + file_name;
    }

    public static String getOutTempVideoDir(){
        String path = documentsPath + "/out_temp_video";
        AppUtils.createDirectory(path);
        return path;
    }


    public static String getOutTempVideoFilePath(String file_name){
        String path = documentsPath + "/out_temp_video";
        AppUtils.createDirectory(path);

        // The timestamp is put directly in front of file_name with no separator. For a timestamp T
        // and "out.mp4" the result is .../out_temp_video/Tout.mp4, so equal names differ whenever
        // the timestamp does.
        return new StringBuilder().append(path).append("/")
            .append(AppUtils.getCurrentTimestamp())
            .append(file_name)
            .toString();
    }

    public static String getMagicEffectDir(){
        String path = documentsPath + "/MagicEffect";
        AppUtils.createDirectory(path);
        return path;
    }

    public static String getMagicEffectFilePath(String file_name){
        String path = documentsPath + "/MagicEffect";
        AppUtils.createDirectory(path);

        return new StringBuilder().append(path).append("/")
            .append(AppUtils.getCurrentTimestamp())
            .append(file_name)
            .toString();
    }

    public static String getSourceEffectSoundPath(String source_effect_name){
        // Points inside a per-effect folder, source_effect/<name>/data/sound.aac. Nothing here
        // creates the name or data subfolders.
        return documentsPath + "/source_effect"
            + "/" + source_effect_name + "/data/sound.aac";
    }

    public static String getSourceEffectDir(){
        return documentsPath + "/source_effect";
    }

    public static String getSourceEffectFolder(String source_effect_name){
        return documentsPath + "/source_effect" + "/"
            + source_effect_name;
    }

    public static String getSourceEffectStaticImagePath(String source_effect_name){
        String path = documentsPath + "/source_effect";

        String StaticFilePath = path + "/" + source_effect_name + "_video_ex" + "/" + "static.png";
        // Only the shared source_effect folder is created. The <name>_video_ex folder that holds
        // static.png is not.
        AppUtils.createDirectory(path);
        return StaticFilePath;
    }

    public static String getSourceEffectVideoExDir(String source_effect_name){

        String path = documentsPath + "/source_effect";
        String path2 = path + "/" + source_effect_name + "_video_ex";

        AppUtils.createDirectory(path);
        return path2;
    }


    public static String getImageExDir(){
        return documentsPath + "/image_ex";
    }

    public static String getVideoTemplePath(){
        return documentsPath + "/video_ex" + "/video_temple.mp4";
    }


    /**
     * The remote .ip file is named after the entry and sits in its own folder: "Snow" gives
     * <base>/Magi/Snow/Snow.ip.
     */
    public static String getMagiIpPath(String MgaiName){
        StringBuilder stringBuilder  = new StringBuilder();
        stringBuilder.append(magiDrawerActivity.mvBaseUrl + "/Magi/");
        stringBuilder.append(MgaiName);
        stringBuilder.append("/");
        stringBuilder.append(MgaiName);
        stringBuilder.append(".ip");

        return stringBuilder.toString();
    }
    /**
     * Same layout with a _video_ex suffix: "Snow" gives <base>/Magi/Snow/Snow_video_ex.ip,
     * matching the <name>_video_ex naming of the local folders.
     */
    public static String getMagiVideoExIpPath(String MgaiName){
        StringBuilder stringBuilder  = new StringBuilder();
        stringBuilder.append(magiDrawerActivity.mvBaseUrl + "/Magi/");
        stringBuilder.append(MgaiName);
        stringBuilder.append("/");
        stringBuilder.append(MgaiName);
        stringBuilder.append("_video_ex.ip");

        return stringBuilder.toString();
    }


}
