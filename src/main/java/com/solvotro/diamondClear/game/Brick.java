package com.solvotro.diamondClear.game;

import android.graphics.Canvas;

/**
 * One piece off the board: the piece in the player's hand, or a board piece falling one cell.
 * Its position is in window pixels; row and col are the board cell it belongs to, and while a
 * held piece slides, col stays the column it started from.
 */
public class Brick {
	/** -1 no piece in hand, 0 held, 1 sliding right, 2 sliding left, 3 falling by itself. */
	public static int b_status = -1;
	/** Pixels a piece moves in one frame, sideways or down. */
	private static final int STEP = 6;
	/** How far a held piece must be dragged sideways before it slides. */
	private static final int DRAG = 10;

	private int x, y;
	private int row, col;
	private int cell;
	private boolean isMoveDown = false;
	private boolean isRunningToRight = false;
	private boolean isRunningToLeft = false;
	private boolean isClearRight = false;
	private boolean isClearLeft = false;

	/** A board piece at (row, col) holding cell. */
	public Brick(int row, int col, int cell) {
		this.row = row;
		this.col = col;
		this.cell = cell;
		// Pixel position is the board origin plus whole cells, so it tracks the board's current
		// offset.
		x = GameMap.getPosX() + MapData.mapCell_width * col;
		y = GameMap.getPosY() + MapData.mapCell_height * row;
	}

	/** pos = {x, y, cell}, as GameMap.getPosition gives it. */
	public Brick(int[] pos) {
		x = pos[0];
		y = pos[1];
		cell = pos[2];
		// Integer division, so a position inside a cell maps to that cell.
		row = (y - GameMap.getPosY()) / MapData.mapCell_height;
		col = (x - GameMap.getPosX()) / MapData.mapCell_width;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(MapData.bitmap[cell], x, y, null);
	}

	/** One frame of a one-cell fall; on arrival row is the cell below and y sits on it. */
	public void down() {
		isMoveDown = true;
		int target = GameMap.getPosY() + MapData.mapCell_height * (row + 1);
		// min stops exactly on the row below: 38 px takes six steps of 6 and one of 2, 7 frames.
		y = Math.min(y + STEP, target);
		if (y == target) {
			row++;
			isMoveDown = false;
		}
	}

	public boolean isMoveDown() {
		return isMoveDown;
	}

	/** A piece falling by itself: it rests on the first cell that holds something below it. */
	public void moveDown() {
		down();
		// Tested only once a whole cell is done; the last row lands because below it counts as not
		// empty.
		if (!isMoveDown && !isEmpty(row + 1, col)) {
			// Written back onto the board, and b_status is static, so the hand is free for the
			// next piece.
			GameMap.setMapCell(row, col, cell);
			b_status = -1;
		}
	}

	private static boolean isEmpty(int r, int c) {
		// Cells off the board count as not empty, so the edges act as walls and the bottom row as
		// floor.
		return r >= 0 && r < MapData.MAXROW && c >= 0 && c < MapData.MAXCOL
				&& MapData.backMap[MapData.getType()][r][c] == MapData.TO_GO;
	}

	/** A held piece dragged past DRAG toward an empty neighbour starts sliding to it. */
	public void onKeyMove(int downX, int downY, int curX, int curY) {
		if (b_status != 0)
			return;
		// The drag must exceed 10 px, and the neighbour in that direction must be empty.
		if (curX - downX > DRAG && isEmpty(row, col + 1)) {
			b_status = 1;
		} else if (downX - curX > DRAG && isEmpty(row, col - 1)) {
			b_status = 2;
		}
	}

	public void moveRight() {
		slide(1);
	}

	public void moveLeft() {
		slide(-1);
	}

	/** Moves toward the next column in dir; there, over an empty cell, the piece falls. */
	private void slide(int dir) {
		// col stays the old column until the piece falls, so the target is fixed for the whole
		// slide.
		int target = GameMap.getPosX() + MapData.mapCell_width * (col + dir);
		x = dir > 0 ? Math.min(x + STEP, target) : Math.max(x - STEP, target);
		// With something below the target, x stays on it and b_status stays 1 or 2.
		if (x == target && isEmpty(row + 1, col + dir)) {
			col += dir;
			b_status = 3;
		}
	}

	/** A sliding piece is left to GameView to finish; a piece that never slid goes back. */
	public void onKeyUp(int x, int y) {
		if (b_status == 1) {
			isRunningToRight = true;
		} else if (b_status == 2) {
			isRunningToLeft = true;
		} else if (b_status == 0) {
			// A piece that never slid is written back to its own cell.
			GameMap.setMapCell(row, col, cell);
			b_status = -1;
		}
	}

	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	public int getCell() {
		return cell;
	}

	public void setCell(int cell) {
		this.cell = cell;
	}

	public void setIsClearRight(boolean isClearRight) {
		this.isClearRight = isClearRight;
	}

	public void setIsClearLeft(boolean isClearLeft) {
		this.isClearLeft = isClearLeft;
	}

	public boolean getIsRunningToRight() {
		return isRunningToRight;
	}

	public void setIsRunningToRight(boolean isRunningToRight) {
		this.isRunningToRight = isRunningToRight;
	}

	public boolean getIsRunningToLeft() {
		return isRunningToLeft;
	}

	public void setIsRunningToLeft(boolean isRunningToLeft) {
		this.isRunningToLeft = isRunningToLeft;
	}
}
