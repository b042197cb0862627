/*
 * Keeps the board for the current map type in MapData.backMap and draws it, then runs the
 * match-and-clear cycle and the falling cycle on it. isClearBrick and clearBrick call decide on
 * every cell that is not TO_GO or WALL, which marks equal orthogonal neighbours in the static
 * isClear grid. Over repeated calls, clearBrick fades the marked cells and then turns them into
 * TO_GO. moveDown then lifts the cells above each gap into Brick objects and writes them back when
 * they land. Dragging shifts the static offset m_x,m_y, which draw, getPosition and calRowAndCol
 * all use.
 */
package com.solvotro.diamondClear.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solvotro.diamondClear.R;
import com.solvotro.diamondClear.core.GlobalValues;
import com.solvotro.diamondClear.core.NdkInteropClass;

public class GameMap {   
	
	/**
	 * One flag per clear group, allocated in clearBrick with numClear entries, so setClearBrick
	 * and getClearBrick need clearBrick to have run first.
	 */
	private boolean[] isClearBrick ;
	/**
	 * Static, so every GameMap instance and the static helpers share one board offset.
	 */
	private static int m_x, m_y; // 地图的信息，在屏幕中的位置(m_x,m_y)
	private int m_width, m_height; // 每个砖的宽度/高度(m_width,m_height)

	private static boolean isMoving = false;
	/**
	 * Snapshot of the marked cells' values taken when a clear pass starts; a non-zero entry means
	 * the cell belongs to the running clear.
	 */
	private int[][] rowAndCol ;
	/**
	 * Zero means no clear pass is running; otherwise it holds the group count found at the start
	 * of the pass.
	 */
	private int  numClear=0;
	/**
	 * Frame counter per group, allocated with numClear entries in clearBrick.
	 */
	private int[] numTime ;
	private boolean[] isPlaySound ;
	private int downTime = 0;
	private static boolean[][] isClear;
	/**
	 * Values of the marked cells in row-major order; point is how many entries are filled.
	 */
	int[] count = new int[MapData.MAXROW * MapData.MAXCOL];
	/**
	 * Per-cell opacity, 0 to 255, applied when draw paints the cell.
	 */
	private static int[][] alpha;
	int point = 0;
	/**
	 * Falling bricks, indexed by the row and column they fell from.
	 */
	static Brick[][] brick;
	boolean[][] isBrickMoveDown;

	/**
	 * The constructor overwrites the static grids and offset, so a new instance resets the state
	 * seen through the static methods.
	 */
	public GameMap() {

		rowAndCol = new int[MapData.MAXROW][MapData.MAXCOL];

		m_x = MapData.map_x;
		m_y = MapData.map_y;
		m_width = MapData.mapCell_width;
		m_height = MapData.mapCell_height;
		isClear = new boolean[MapData.MAXROW][MapData.MAXCOL];
		brick = new Brick[MapData.MAXROW][MapData.MAXCOL];
		isBrickMoveDown = new boolean[MapData.MAXROW][MapData.MAXCOL];

		alpha = new int[MapData.MAXROW][MapData.MAXCOL];
		for (int i = 0; i < MapData.MAXROW; i++)
			for (int j = 0; j < MapData.MAXCOL; j++)
				alpha[i][j] = 255;

	}

	public static void setIsClear(int x, int y, boolean isClear) {
		GameMap.isClear[x][y] = isClear;
	}

	public static boolean getIsClear(int x, int y) {
		return isClear[x][y];
	}

	public void draw(Canvas canvas) {
		Paint paint = new Paint();
		for (int i = 0; i < MapData.MAXROW; i++) {
			for (int j = 0; j < MapData.MAXCOL; j++) {
				// An empty cell is set back to full opacity so that a cell landing there is not
				// drawn faded.
				if (getCell(i, j) == MapData.TO_GO)
					alpha[i][j] = 255;
				paint.setAlpha(alpha[i][j]);
				canvas.drawBitmap(MapData.bitmap[MapData.backMap[MapData.getType()][i][j]], m_x
						+ m_width * j, m_y + m_height * i, paint);
			}
		}
		// Bricks are drawn after the background so they appear on top; i-1 covers rows 0 to
		// MAXROW-2, the only rows where moveDown creates bricks.
		for (int j = 0; j < MapData.MAXCOL; j++) {
			for (int i = MapData.MAXROW - 1; i > 0; i--) {
				if (brick[i - 1][j] != null)
					brick[i - 1][j].draw(canvas);
			}
		}

	}

	public static void setAlphaNum(int x, int y, int num) {
		alpha[x][y] = num;
	}

	public static int getAlpha(int x, int y) {
		return alpha[x][y];
	}

	// 实现位置计算，但是实际上没有实现边界
	public int[] getPosition(int _x, int _y) {
		// The pixel corner is snapped to the cell grid; with m_x=0, width 40 and _x=95, col is 2
		// and re[0] is 80.
		int[] re = new int[3];
		// The cell size constants are used here rather than m_width or m_height.
		int row = (_y - m_y) / MapData.mapCell_height;
		int col = (_x - m_x) / MapData.mapCell_width;
		re[0] = col * MapData.mapCell_width + m_x;
		re[1] = row * MapData.mapCell_height + m_y;
		re[2] = MapData.backMap[MapData.getType()][row][col];
		return re;
	}

	/**
	 * The result is [row, col], the reverse of getPosition's x-first order; y=130.5, posY=10 and
	 * height 40 give row 3.
	 */
	public static int[] calRowAndCol(int x, double y) {
		int[] result = new int[2];
		int row = (int) ((y - getPosY()) / MapData.mapCell_height);
		int col = (x - getPosX()) / MapData.mapCell_width;
		result[0] = row;
		result[1] = col;
		return result;
	}

	public static void setPosY(int y) {
		m_y = y;
	}

	public static void setPosX(int x) {
		m_x = x;
	}

	public static int getPosX() {
		return m_x;
	}

	public static int getPosY() {
		return m_y;
	}
    public static void setMapCell(int x,int y,int cell){
    	MapData.backMap[MapData.getType()][x][y]=cell;
    }
	public int getCell(int x, int y) {
		return MapData.backMap[MapData.getType()][x][y];
	}
	/**
	 * This uses the same test moveDown uses to start a fall: a non-empty, non-wall cell directly
	 * above a TO_GO cell.
	 */
	public boolean isMoveDown(){
		for (int j = 0; j < MapData.MAXCOL; j++) {
			for (int i = MapData.MAXROW - 1; i > 0; i--) {
				if ((MapData.backMap[MapData.getType()][i][j] == MapData.TO_GO)&&(MapData.backMap[MapData.getType()][i - 1][j] != MapData.TO_GO)&&(MapData.backMap[MapData.getType()][i - 1][j] != MapData.WALL)) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Returns true only when no brick is still falling.
	 */
	public boolean getIsBrickMoveDown(){
		for (int i = 0; i < MapData.MAXROW; ++i) {
			for (int j = 0; j < MapData.MAXCOL; j++) {
                if(this.isBrickMoveDown[i][j]){
                	return false;
                }
			}
		}
		return true;
		
	}

	// 下落功能的实现
	public void moveDown() {
		// Each column is scanned bottom-up and the source cell becomes TO_GO at once, so the next
		// step up sees a gap too; one call therefore starts a whole stack falling.
		for (int j = 0; j < MapData.MAXCOL; j++) {
			for (int i = MapData.MAXROW - 1; i > 0; i--) {
				if ((MapData.backMap[MapData.getType()][i][j] == MapData.TO_GO)&&(MapData.backMap[MapData.getType()][i - 1][j] != MapData.TO_GO)&&(MapData.backMap[MapData.getType()][i - 1][j] != MapData.WALL)) {
					brick[i - 1][j] = new Brick(i - 1, j,
							MapData.backMap[MapData.getType()][i - 1][j]);
					downTime++;
					isBrickMoveDown[i - 1][j] = true;
					
					brick[i - 1][j].setCell(MapData.backMap[MapData.getType()][i - 1][j]);
					setMapCell(i - 1, j, MapData.TO_GO);
				}
			}
		}
		// 图片移动
		for (int j = 0; j < MapData.MAXCOL; j++) {
			// A brick is written back only after it has stopped and its y matches the pixel row of
			// its getRow(); the slot is then cleared.
			for (int i = MapData.MAXROW - 1; i > 0; i--) {
				if (brick[i - 1][j] != null) {
					brick[i - 1][j].down();
					if (brick[i - 1][j].isMoveDown() == false)
                    	if(brick[i - 1][j].getY()==GameMap.getPosY()+MapData.mapCell_height*brick[i - 1][j].getRow())
                    	{
						setMapCell(brick[i - 1][j].getRow(), brick[i - 1][j]
								.getCol(), brick[i - 1][j].getCell());
						downTime = 0;
						brick[i - 1][j] = null;
						isBrickMoveDown[i - 1][j] = false;
                    	}
				}
			}
		}
	}

	/**
	 * Needs the arrays that clearBrick allocates.
	 */
	public void setTime(int time, int num) {
		this.numTime[num] = time;
	}

	public int getTime(int num) {
		return numTime[num];
	}

	public int getDownTime() {
		return downTime;
	}

	public void setDownTime(int downTime) {
		this.downTime = downTime;
	}

	/**
	 * The sense is inverted: true means no cell is marked.
	 */
	public boolean getIsClear() {
		for (int i = 0; i < MapData.MAXROW; i++) {
			for (int j = 0; j < MapData.MAXCOL; j++) {
				if (isClear[i][j] == true)
					return false;
			}
		}
		return true;
	}

	// 消除上下左右连续相同的砖
	public void up(int i, int j, int _current) {

		// Both cells are marked only if the neighbour was not already marked, so a cell whose only
		// match is already marked stays unmarked by this call.
		if (MapData.backMap[MapData.getType()][i - 1][j] == _current) {
			if (isClear[i - 1][j] == false) {
				isClear[i - 1][j] = true;
				isClear[i][j] = true;
			}
		}
	}

	public void down(int i, int j, int _current) {
		if (MapData.backMap[MapData.getType()][i + 1][j] == _current) {
			if (isClear[i + 1][j] == false) {
				isClear[i + 1][j] = true;
				isClear[i][j] = true;
			}
		}
	}

	public void left(int i, int j, int _current) {
		if (MapData.backMap[MapData.getType()][i][j - 1] == _current) {
			if (isClear[i][j - 1] == false) {
				isClear[i][j - 1] = true;
				isClear[i][j] = true;
			}
		}
	}

	public void right(int i, int j, int _current) {
		if (MapData.backMap[MapData.getType()][i][j + 1] == _current) {
			if (isClear[i][j + 1] == false) {
				isClear[i][j + 1] = true;
				isClear[i][j] = true;
			}
		}
	}

	/**
	 * The marks stay in isClear after this returns, and clearBrick reads them.
	 */
	public boolean isClearBrick() {

		for (int i = 0; i < MapData.MAXROW; i++) {
			for (int j = 0; j < MapData.MAXCOL; j++) {
				if ((MapData.backMap[MapData.getType()][i][j] == MapData.TO_GO)||(MapData.backMap[MapData.getType()][i][j] == MapData.WALL))
					continue;
				decide(i, j, MapData.backMap[MapData.getType()][i][j]);
			}
		}
		if (getIsClear() == false)
			return true;
		else
			return false;

	}

	public void clearBrick() {

		for (int i = 0; i < MapData.MAXROW; i++) {
			for (int j = 0; j < MapData.MAXCOL; j++) {
				if ((MapData.backMap[MapData.getType()][i][j] == MapData.TO_GO)||(MapData.backMap[MapData.getType()][i][j] == MapData.WALL))
					continue;

				decide(i, j, MapData.backMap[MapData.getType()][i][j]);
			}
		}
		// A new pass snapshots the marked cells and counts the groups only when no pass is
		// running.
		if(numClear==0){
    	for (int i = 0; i < MapData.MAXROW; i++) {
			for (int j = 0; j < MapData.MAXCOL; j++) {

				if (isClear[i][j] == true) {
					numClear=1;
					// 将第i行和第j列值存入rowAndCol中
					count[point] = getCell(i, j);
					rowAndCol[i][j] = getCell(i, j);
					point++;
				}
			}
		}
            
    	// Groups are 1 plus the number of value changes between consecutive entries; count =
    	// [3,3,5,3] gives numClear 3.
    	for(int i=0;i<point;i++)
    		if((i<point-1)&&(count[i+1]!=count[i]))
    			numClear++;
    	numTime=new int[numClear];
    	isPlaySound= new boolean[numClear];
    	this.isClearBrick = new boolean[numClear];
		}
    	// Every group loop walks the whole grid, so each marked cell loses 13 alpha per group on
    	// each call; with 3 groups that is 39 per call.
    	for(int k=0;k<this.numClear;k++){
		for (int i = 0; i < MapData.MAXROW; i++) {
			for (int j = 0; j < MapData.MAXCOL; j++) {
				if ((rowAndCol[i][j] != 0) && (isClear[i][j] == true)) {
					// The clear sound plays once per group, on that group's first fade frame,
					// guarded by isPlaySound.
					if ((this.numTime[k] == 0) && (!isPlaySound[k])) {
						NdkInteropClass.playSound(R.raw.clear, 100);
						isPlaySound[k] = true;
					}
					setAlphaNum(i, j, getAlpha(i, j) - 13);
					// Clamps to 0; with one group, 255 minus 13 nineteen times is 8, and the
					// twentieth call gives -5, which becomes 0.
					if (getAlpha(i, j) <= 3)
						setAlphaNum(i, j, 0);

					setClearBrick(true,k);
				}
			}
		}
    	}
        // On the 21st call the counter passes 20. Every snapshotted cell, from all groups, becomes
        // TO_GO, and numClear drops to 0, which ends this loop.
        for(int k=0;k<this.numClear;k++){		
		if (getClearBrick(k)) {
			this.numTime[k]++;
			if (this.numTime[k] > 20) {
				for (int i = 0; i < MapData.MAXROW; i++) {
					for (int j = 0; j < MapData.MAXCOL; j++) {
						if (rowAndCol[i][j] != 0) {
							setMapCell(i, j, MapData.TO_GO);
							isClear[i][j] = false;
							rowAndCol[i][j] = 0;
						}
					}
				}
				this.numTime[k]=0;
				isPlaySound[k] = false;
				// Resetting point makes the next pass refill count from index 0.
				point = 0;
				this.numClear=0;
				setClearBrick(false,k);
			}
		}
       }
	}

	// 消除砖的功能核心实现函数
	public void decide(int i, int j, int _current) {
		// 左角
		if (i == 0) {
			// The edge checks pick only neighbours inside the grid, so up, down, left and right
			// never index row -1, row MAXROW, column -1 or column MAXCOL.
			if (j == 0) {
				down(i, j, _current);
				right(i, j, _current);
			}
			// 右角
			else if (j == MapData.MAXCOL - 1) {
				down(i, j, _current);
				left(i, j, _current);
			}
			// 上边
			else {
				down(i, j, _current);
				right(i, j, _current);
				left(i, j, _current);
			}

		}
		// 下边
		else if (i == MapData.MAXROW - 1) {
			// 左角
			if (j == 0) {
				right(i, j, _current);
				up(i, j, _current);
			}
			// 右角
			else if (j == MapData.MAXCOL - 1) {
				left(i, j, _current);
				up(i, j, _current);
			}
			// 下边
			else {
				right(i, j, _current);
				left(i, j, _current);
				up(i, j, _current);
			}

		}
		// 中间，但是中间可以和上边且中间可以和下边
		else {
			// 左边
			if (j == 0) {
				down(i, j, _current);
				up(i, j, _current);
				right(i, j, _current);
			}
			// 右边
			else if (j == MapData.MAXCOL - 1) {
				down(i, j, _current);
				left(i, j, _current);
				up(i, j, _current);
			}
			// 中间
			else {
				down(i, j, _current);
				right(i, j, _current);
				left(i, j, _current);
				up(i, j, _current);
			}

		}

	}

	public void setClearBrick(boolean isClearBrick, int num) {
		this.isClearBrick[num] = isClearBrick;
	}

	public boolean getClearBrick(int num) {

		return isClearBrick[num];
	}

	/**
	 * Each step is truncated to int, so fractional drag distances are lost on every call.
	 */
	public static void move(double x, double y) {
		m_x = (int) (m_x + x);
		m_y = (int) (m_y + y);
	}

	public void onKeyDown(int x, int y) {

		// Dragging is enabled only when the map has more than 8 rows or more than 12 columns.
		if ((MapData.MAXROW > 8 || (MapData.MAXCOL > 12)))
			GameMap.setMoving(true);

	}

	/**
	 * The offset is kept between the window size minus the map size and 0; if the map were 640 px
	 * wide in a 480 px window, posX would stay in [-160, 0].
	 */
	public void onKeyMove(int x1, int y1, int x2, int y2) {
		if (MapData.MAXCOL > 12) {
			if (x2 - x1 > 0) {
				move(x2 - x1, 0);
				if (getPosX() >= 0) {
					setPosX(0);
					move(0, 0);
				}
			} else if (x2 - x1 < 0) {
				move(x2 - x1, 0);
				if (getPosX() + MapData.MAXCOL * MapData.mapCell_width <= GlobalValues.StandardWindowWidth) {
					setPosX(GlobalValues.StandardWindowWidth - MapData.MAXCOL * MapData.mapCell_width);
					move(0, 0);
				}
			}
		}
		if (MapData.MAXROW > 8) {
			if (y2 - y1 > 0) {
				move(0, (y2 - y1));
				if (getPosY() >= 0) {
					setPosY(0);
					move(0, 0);
				}
			} else if (y2 - y1 < 0) {
				move(0, (y2 - y1));
				if (getPosY() + MapData.MAXROW * MapData.mapCell_height <= GlobalValues.StandardWindowHeight) {
					setPosY(GlobalValues.StandardWindowHeight - MapData.MAXROW * MapData.mapCell_height);
					move(0, 0);
				}
			}
		}
	}

	/**
	 * Clearing the flag ends the drag state set by onKeyDown.
	 */
	public void onKeyUp(int x, int y) {
		GameMap.setMoving(false);
	}

	public static void setMoving(boolean isMoving) {
		GameMap.isMoving = isMoving;
	}

	public static boolean isMoving() {
		return isMoving;
	}

}
