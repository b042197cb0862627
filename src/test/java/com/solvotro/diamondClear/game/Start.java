package com.solvotro.diamondClear.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: the game on a fresh install, played by the steps in -Dsteps, separated by ';':
 * "wait MS", "tap X Y", "drag X1 Y1 X2 Y2", "png FILE", "restart" (close and open the app again).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class Start {
	@Test
	public void start() throws Exception {
		GameHost host = new GameHost(true);
		for (String step : System.getProperty("steps", "wait 1500; png target/screen.png").split(";")) {
			// Trimmed first, since every step after a ';' starts with a space and would otherwise
			// split into an empty first word.
			String[] w = step.trim().split("\\s+");
			// A missing argument throws ArrayIndexOutOfBoundsException; an empty step, as from
			// ";;", gives the word "" and reaches default.
			switch (w[0]) {
			case "wait":
				host.run(Long.parseLong(w[1]));
				break;
			case "tap":
				host.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "drag":
				host.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
						Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				break;
			case "png":
				host.png(w[1]);
				System.out.println("screen written to " + w[1]);
				break;
			case "restart":
				host.restart();
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
		}
		host.close();
	}
}
