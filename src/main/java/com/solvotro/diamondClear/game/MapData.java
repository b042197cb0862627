/*
 * Loads the tile images and the grid of tile ids for the current map into static fields that
 * drawing code reads. The constructor decodes every bitmap, then calls loadMap, which reads raw
 * text, splits maps on '#', rows on ';' and cells on ',', and fills only the slice of backMap for
 * the selected type. setType must therefore be called before construction or before loadMap to
 * choose a map. calPosition then centres the grid on the standard window, and getNum counts the
 * cells that hold pieces.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.solvotro.diamondClear.core.FileIO;
import com.solvotro.diamondClear.core.GlobalValues;

public class MapData {

	// 地图静态变量（组件号，地图背景设定，地图各个组件，地图型号）
	public static final int TO_GO = 0; 
	/**
	 * Tile ids double as indexes into bitmap: 0 is walkable floor, 1 is a wall and 2 to 9 are the
	 * animal pieces.
	 */
	public static final int WALL = 1;
	public static final int XIAOXIANG = 2;	
	public static final int NIU = 3;
	public static final int TUZI = 4;
	public static final int SHIZI = 5;	
	public static final int HEIMA = 6;
	public static final int XINGXING=7; 
	public static final int XIAOLU = 8;
	public static final int QINGWA = 9;
	/**
	 * MAX_TYPE starts at 100 here but loadMap overwrites it with the number of maps found in the
	 * raw text.
	 */
	public static int MAX_BLUE_TYPE = 50;
	public static int MAX_YELLOW_TYPE = 50;
	public static int MAX_TYPE = (MAX_YELLOW_TYPE + MAX_BLUE_TYPE);
	/**
	 * Both stay 0 until loadMap has parsed a map; calPosition and getNum rely on them.
	 */
	public static int MAXROW = 0;
	public static int MAXCOL = 0;

	// 地图格子长度和宽度
	public static final int mapCell_width = 38;
	/**
	 * Cell size in standard-window pixels, used by calPosition to size the grid against
	 * GlobalValues.
	 */
	public static final int mapCell_height = 38;
	
	// 地图图像等资源
	public static int[][][] backMap;

	/**
	 * Indexed by tile id, so it needs at least ten entries to cover ids 0 to 9.
	 */
	public static Bitmap[] bitmap;
	
	public static Bitmap bgImage;
	public static Bitmap[] backImage;
	public static Bitmap[] image;
	public static Bitmap[] timeImage;
	public static Bitmap[] againImage;
	
	// 地图到游戏面板边界情况
	public static int map_x = 0;
	/**
	 * map_x and map_y give the grid's top-left offset, set by calPosition.
	 */
	public static int map_y = 0;

	// 当前地图型号(比较重要的变量)
	private static int type = 0;

	// 初始化地图资源（加载地图元素图片，设置GameView地图背景图片）
	public MapData(Context context) {

		// Every construction decodes all images again and replaces the shared static arrays.
		bitmap = new Bitmap[10];
		
		// 地图组件
		bitmap[TO_GO] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.walk)).getBitmap();
		// 墙
		bitmap[WALL] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.brick)).getBitmap();
		// 小象
		bitmap[XIAOXIANG] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.xiaoxiang)).getBitmap();
		// 牛
		bitmap[NIU] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.niu)).getBitmap();
		// 兔子
		bitmap[TUZI] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.tuzi)).getBitmap();
		// 狮子
		bitmap[SHIZI] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.shizi)).getBitmap();
		//黑马
		bitmap[HEIMA] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.heima)).getBitmap();
		//星星
		bitmap[XINGXING] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.xingxing)).getBitmap();
		//小鹿
		bitmap[XIAOLU] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.xiaolu)).getBitmap();
		//青蛙
		bitmap[QINGWA] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.qingwa)).getBitmap();
		//游戏背景
		bgImage = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.back02)).getBitmap();
		
		backImage = new Bitmap[2];
		backImage[0] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.gameback1)).getBitmap();
		backImage[1] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.gameback2)).getBitmap();
		
		againImage = new Bitmap[2];		
		againImage[0] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.again01)).getBitmap();
		againImage[1] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.again02)).getBitmap();
		
		image = new Bitmap[2];		
		image[0] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.pass)).getBitmap();
		image[1] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.nopass)).getBitmap();
		
		timeImage = new Bitmap[2];		
		timeImage[0] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.time)).getBitmap();
		timeImage[1] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.point)).getBitmap();
		
		// 加载地图数据
		loadMap(context);
	}

	// 加载地图数据
	public void loadMap(Context context) {
		
		String str = FileIO.getFromRaw(context);
		String[] maps = str.split("#");

		// Maps are numbered by their position in the file, so type must be below this count or
		// maps[type] throws ArrayIndexOutOfBoundsException.
		MAX_TYPE = maps.length;

		// 当前地图按行分割出来的信息
		String rows[] = maps[type].split(";");

		// 每个地图最大可到达的行	
		MAXROW = rows.length;

		// The column count comes from the first row alone; a later row with more cells overflows
		// backMap, and one with fewer leaves zeros, which read as TO_GO.
		String firstRow[] = rows[0].split(",");
		
		// 每个地图最大可到达的列
		MAXCOL = firstRow.length;

		// Room is made for every map, but only the current type's slice is filled; the others stay
		// zero, and each call replaces the whole array.
		backMap = new int[MAX_TYPE][MAXROW][MAXCOL];

		for (int j = 0; j < MAXROW; j++) {

			String rowString = rows[j];
			String[] colStrings = rowString.split(",");

			for (int k = 0; k < colStrings.length; k++) {

				// A cell that is not a plain integer, such as one with surrounding spaces, makes
				// parseInt throw NumberFormatException.
				int tileId = Integer.parseInt(colStrings[k]);

				backMap[type][j][k] = tileId;
			}
		}
		
		// 计算地图位置
		calPosition();
	}

	public static void setType(int temp) {// 设置当前的地图型号

		// There is no range check; the value takes effect on the next loadMap call.
		type = temp;
	}
	public static int getType() {// 获取当前的地图型号

		return type;
	}

	// 计算地图一些参数，如初始位置
	public void calPosition() {
		
		// 摆放坐标x与标准游戏界面宽高一半的差值
		if(MAXROW<=8){
			// Example: a 6-row map is 6 * 38 = 228 pixels tall, so map_y is half the height left
			// over; maps over 8 rows start at the top edge instead.
			map_y = (GlobalValues.StandardWindowHeight - MAXROW * mapCell_height) / 2;	
		}else{
			map_y = 0;
		}
		if(MAXCOL<=12){
			// Same rule across: maps up to 12 columns are centred, wider ones start at the left
			// edge.
			map_x = (GlobalValues.StandardWindowWidth - MAXCOL * mapCell_width) / 2;
		}else{
			map_x = 0;
		}
	}
	//统计地图中既不是墙也不是空地的格子数量
	public static int getNum(){
		
		int num = 0;
		for(int i=0; i<MapData.MAXROW; i++){
			for(int j=0; j<MapData.MAXCOL; j++){				
				// Reads only the current type's slice, so it is valid only after loadMap has
				// filled that slice for the same type.
				if(backMap[MapData.getType()][i][j] != MapData.WALL && backMap[MapData.getType()][i][j] != MapData.TO_GO){
					num++;
				}
			}
		}
		return num;
	}
	
	
}
