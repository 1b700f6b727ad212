/*
 * Models a tile-clearing puzzle on a bordered grid. Clicking an edge-connected group of two or
 * more same-coloured tiles twice removes it and scores it. Empty columns are then closed toward
 * x=1, and tiles settle toward higher y. onCreate allocates the grid; fill, fillAlgorytmSimple or
 * addSomeBlocks then populate it, with addSomeBlocks drawing from a stock held in blocksAvailable.
 * onClickEvent drives play: the first click stores the group in selectedTails and marks it in dim,
 * and a second click on the same group runs unsetTiles, boardMoveLeft and boardSort in that order.
 * The inner SameGameSim copies a board and searches depth-first for a move sequence that empties
 * it, recording each move as tile indices.
 */
package com.welnofen.games.bobob;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class SameGame {

    int dimantionMaxX;  // 1..max
    int dimantionMaxY;
    int colorMaxValue;
    /**
     * Indexed [x][y] with real cells at 1..dimantionMaxX by 1..dimantionMaxY. Index 0 on both axes
     * and column dimantionMaxX+1 stay zero. getSetForInt and SameGameSim derive the playable size
     * from this shape (length - 2 columns, [0].length - 1 rows), and boardSort reads index 0 while
     * shifting. 0 means empty; any other value is a colour.
     */
    int gameBoard[][];
    /**
     * Copy taken by onClickEvent after the removed tiles are zeroed but before columns close and
     * tiles settle.
     */
    int gameBoardBefourSort[][];
    /**
     * Becomes 1 in onCreate; fill(int) and addSomeBlocks throw while it is still 0.
     */
    int isInitalized;
    /**
     * Set to 1 by onClickEvent once the stock is empty and checkIfThisGameIsOver finds no
     * removable group.
     */
    int isThisGameOver;
    /**
     * Counts groups removed by onClickEvent.
     */
    int tura;
    int points;
    /**
     * Award for the latest removal as computed by giveScode; onClickEvent also returns it.
     */
    int pointsPlus;
    int pointsTarget;
    /**
     * Size of the group removed by the latest second click.
     */
    int blocksLastPoints;
    /**
     * Stock of tiles addSomeBlocks may still place, lowered by one per placed tile through
     * takeAvalableBlocks; it also gates the full-board, sorted, game-over and win checks.
     */
    int blocksAvailable;
    /**
     * Last in-range click, stored before the empty-cell check.
     */
    int clickedCoordinatesX;
    int clickedCoordinatesY;
    int timeAddSomeBlocks;
    /**
     * Written by fill, addSomeBlocks and onClickEvent. boardSort also uses it as its per-column
     * scratch flag, so after any sort it holds whatever the last column's scan left.
     */
    int isFilledUpToTheTop;
    /**
     * Group picked by the first click, keyed by "x,y" strings as built in getSetFor; compareSets
     * matches against these keys.
     */
    HashMap<String, int[]> selectedTails;
    /**
     * Colour used by the previous algorytmBronowskiegoSimple step, so the next step picks a
     * different one.
     */
    int intColorOld;
    /**
     * Key of the start cell of the latest two-argument getSetFor call.
     */
    String stringForPos;
    /**
     * Highlight mask [x][y] with 1 on each cell of the selected group; onClickEvent replaces it
     * with a zeroed array on each click on a non-empty cell.
     */
    int[][] dim;
    SameGameSim sim;

    /**
     * The 1x1 arrays are placeholders until onCreate, called last, allocates the real board and
     * mask.
     */
    public SameGame(int dimX, int dimY) {

        dimantionMaxX = 0;
        dimantionMaxY = 0;
        colorMaxValue = 0;
        gameBoard = new int[1][1];
        gameBoardBefourSort = new int[1][1];
        isInitalized = 0;
        isThisGameOver = 0;
        tura = 0;
        points = 0;
        pointsPlus = 0;
        pointsTarget = 100;
        blocksLastPoints = 0;
        blocksAvailable = 0;
        clickedCoordinatesX = 0;
        clickedCoordinatesY = 0;
        timeAddSomeBlocks = 1000;
        isFilledUpToTheTop = 0;
        selectedTails = new HashMap<>();
        intColorOld = 0;
        stringForPos = "";

        onCreate(dimX, dimY);
    }

    /**
     * Resets points and builds an empty board of the given size; stock, selection, tura and the
     * game-over flag are left as they were.
     */
    public void onCreate(int dimX, int dimY)
    {
        points = 0;
        dimantionMaxX = dimX;
        dimantionMaxY = dimY;
        // No border column here, because the mask is only indexed by real cells.
        dim = new int[dimantionMaxX + 1][dimantionMaxY + 1];

        int tmp[][];

        // one extra column on the right side is kept as an empty border
        tmp = new int[dimantionMaxX + 2][dimantionMaxY + 1];

        for (int x = 0; x < dimantionMaxX + 2; x++) {
            tmp[x] = new int[dimantionMaxY + 1];
            for (int y = 0; y < dimantionMaxY + 1; y++) {
                tmp[x][y] = 0;
            }
        }

        isInitalized = 1;
        gameBoard = tmp;

    }

    /**
     * colorMax must be at least 1, since Random.nextInt throws IllegalArgumentException for 0 or
     * less. The value is kept in colorMaxValue for later use by addSomeBlocks.
     */
    public void fill(int colorMax) throws Exception {
        if (isInitalized == 0) {
            throw new Exception("Initialize map first...");
        }

        colorMaxValue = colorMax;

        Random rand = new Random();
        for (int x = 1; x <= dimantionMaxX; x++) {
            for (int y = 1; y <= dimantionMaxY; y++) {
                // nextInt(colorMax) yields 0..colorMax-1, so adding 1 keeps 0 reserved for empty;
                // colorMax 4 gives colours 1..4.
                int color = rand.nextInt(colorMax) + 1; // (from 0 to )+1
                gameBoard[x][y] = color;
            }
        }
        for (int y = 1; y <= dimantionMaxY; y++) { // last line of borders are black
            gameBoard[dimantionMaxX + 1][y] = 0; //border right side
        }
        isFilledUpToTheTop = 1;
    }

    /**
     * Copies a zero-based table into the one-based board, so tab[0][0] lands at (1,1) and tab
     * needs at least dimantionMaxX rows of dimantionMaxY values. There is no initialization check,
     * and colorMaxValue is left as it was.
     */
    public void fill(int tab[][]) throws Exception {

        for (int x = 1; x <= dimantionMaxX; x++) {
            for (int y = 1; y <= dimantionMaxY; y++) {
                int color = tab[x - 1][y - 1];
                gameBoard[x][y] = color;
            }
        }
        isFilledUpToTheTop = 1;
    }

    /**
     * Clears the board, then runs the pair-dropping step a number of times that depends on the
     * width only.
     */
    public void fillAlgorytmSimple(int colorMax) {
        colorMaxValue = colorMax;
        // Clears indices 0..dimantionMaxX; the border column dimantionMaxX+1 is not written here
        // and keeps the zeros from onCreate.
        for (int a = 0; a <= dimantionMaxX; a++) {
            for (int b = 0; b <= dimantionMaxY; b++) {
                gameBoard[a][b] = 0;
            }
        }
        int filled = 0;

        int itCount = 0;

        // Width squared, not width times height: an 8-wide board of any height gets 64 steps.
        int mod = dimantionMaxX * dimantionMaxX;

        while (filled < mod) {
            algorytmBronowskiegoSimple(colorMax);
            filled++;
        }
        // Only when dimantionMaxX is 10 does mod equal 100, and the step then runs 100 more times,
        // 200 in all.
        if (mod == 100)
        {
            while (itCount < mod) {
                algorytmBronowskiegoSimple(colorMax);
                itCount++;
            }
        }
    }

    /**
     * One step: counts empty cells per column and per row, draws a colour that differs from the
     * previous step's, picks an orientation at random, and pushes two tiles of that colour in as
     * an adjacent pair. Nothing is placed when no neighbouring columns (or rows) both have an
     * empty cell.
     */
    public void algorytmBronowskiegoSimple(int colorMax) {
        int[] col = new int[dimantionMaxX + 1];
        int[] row = new int[dimantionMaxY + 1];
        boolean ile = false;

        for (int x = 0; x < dimantionMaxX; x++) {
            col[x] = 0;
        }
        for (int y = 0; y < dimantionMaxY; y++) {
            row[y] = 0;
        }

        // After this scan col[x] holds the number of empty cells in column x and row[y] the number
        // in row y; the else branch leaves a zero count at zero. Index 0 of both arrays stays 0.
        for (int x = 1; x <= dimantionMaxX; x++) {
            for (int y = 1; y <= dimantionMaxY; y++) {
                if (gameBoard[x][y] == 0) {
                    if (row[y] > 0) {
                        row[y] += 1;
                    } else {
                        row[y] = 1;
                    }

                    if (col[x] > 0) {
                        col[x] += 1;
                    } else {
                        col[x] = 1;
                    }
                } else {
                    if (row[y] <= 0) {
                        row[y] = 0;
                    }
                    if (col[x] <= 0) {
                        col[x] = 0;
                    }
                }
            }
        }
        int x = 1;
        int y = dimantionMaxY;
        int color = 0;

        Random rand = new Random();
        color = rand.nextInt(colorMax) + 1;
        // Redrawing until the colour differs from intColorOld means two consecutive steps never
        // drop the same colour.
        while (color == intColorOld) {
            color = rand.nextInt(colorMax) + 1;
        }
        intColorOld = color;

        // kier is 0 or 1 and is passed to wcisnij as droppingFlow, which picks a column push (1)
        // or a row push (0).
        int kier = rand.nextInt(2);

        if (kier == 1) //poziom
        {
            // Takes the first a whose column and the next column both contain an empty cell; if
            // only columns 3 and 4 have gaps, x becomes 3 while y stays at the last row.
            for (int a = 1; a < dimantionMaxX; a++) {
                if (col[a] > 0 && col[a + 1] > 0) {
                    x = a;
                    ile = true;
                }
                if (ile) {
                    break;
                }
            }
        } else //pion
        {
            // Scans from the last row upward for two neighbouring rows that both have an empty
            // cell. row[0] is always 0, so a=1 never matches and a-1 stays at least 1.
            for (int a = dimantionMaxY; a >= 1; a--) {
                if (row[a] > 0 && row[a - 1] > 0) {
                    y = a;
                    ile = true;
                }
                if (ile) {
                    break;
                }
            }
            x = 1;
        }

        // The second tile goes into column x+1 on the same row, or row y-1 on the same column,
        // forming an adjacent pair. The boolean results are not checked, so a refused push simply
        // leaves that tile out.
        if (ile) {
            this.wcisnij(x, y, color, kier);
            if (kier == 1) {
                x += 1;
            } else {
                y -= 1;
            }
            this.wcisnij(x, y, color, kier);
        }
    }

    /**
     * Returns false with no change when its guard cell is occupied; otherwise it shifts cells and
     * writes color at gameBoard[rowZeroY][cellY], using the second argument as the x index.
     */
    public boolean wcisnijnew(int cellY, int rowZeroY, int color, int droppingFlow) {
        if (droppingFlow == 1) {
            if (gameBoard[1][cellY] > 0) {
                return false;
            }

            for (int x = 1; x < dimantionMaxY - 1; x++) {
                gameBoard[x][cellY] = gameBoard[x + 1][cellY];
            }

            gameBoard[rowZeroY][cellY] = 0;
        } else
        {
            if (gameBoard[rowZeroY][dimantionMaxX] > 0) {
                return false;
            }
            for (int y = dimantionMaxX; y > 0; y--) {
                gameBoard[rowZeroY][y] = gameBoard[rowZeroY][y - 1];
            }
        }
        gameBoard[rowZeroY][cellY] = color;

        return true;
    }

    /**
     * Inserts one tile by pushing. With droppingFlow 1 the column cellX moves one step toward y=1
     * and color lands at cellY; this is refused when the top cell (cellX,1) is occupied, since the
     * shift would drop it. Otherwise row cellY moves one step toward higher x, x=1 takes the zero
     * from index 0, and color lands at cellX; this is refused when (dimantionMaxX,cellY) is
     * occupied.
     */
    public boolean wcisnij(int cellX, int cellY, int color, int droppingFlow) {
        if (droppingFlow == 1) //down
        {
            if (gameBoard[cellX][1] > 0) {
                return false;
            }

            // Example with dimantionMaxY 4: a column 0,0,2,3 becomes 0,2,3,3 after this loop,
            // 0,2,3,0 after the zeroing, and 0,2,3,5 after writing colour 5 at cellY 4.
            for (int y = 1; y < dimantionMaxY; y++) {
                gameBoard[cellX][y] = gameBoard[cellX][y + 1];
            }

            gameBoard[cellX][cellY] = 0;
        } else {
            if (gameBoard[dimantionMaxX][cellY] > 0) {
                return false;
            }
            for (int x = dimantionMaxX; x > 0; x--) {
                gameBoard[x][cellY] = gameBoard[x - 1][cellY];
            }
        }
        gameBoard[cellX][cellY] = color;

        return true;
    }

    /**
     * Drops tiles first, then fills empty cells in rows 1..lastRow with random colors until the
     * stock runs out. colorMaxValue must be at least 1, so fill(int) or fillAlgorytmSimple must
     * have run first.
     */
    public void addSomeBlocks(int lastRow) throws Exception {
        if (isInitalized == 0) {
            throw new Exception("Initialize map first...");
        }

        int empty = 0;
        // Sorting first gathers each column's gaps at the low-y end, so filling rows 1..lastRow
        // writes into those gaps.
        boardSort();

        for (int x = 1; x <= dimantionMaxX; x++) {
            for (int y = 1; y <= lastRow; y++) {
                Random rand = new Random();
                // The stock is checked per cell: with stock 3 and five gaps, only the first three
                // in x-then-y order get tiles.
                if (gameBoard[x][y] == 0 && blocksAvailable > 0) {
                    empty += 1;
                    gameBoard[x][y] = rand.nextInt(colorMaxValue) + 1;
                    takeAvalableBlocks(1);
                }
            }
        }
        // empty counts tiles placed during this call. Placing none, because no cell in range is
        // empty or the stock is 0, marks the board full; otherwise the flag keeps the value
        // boardSort left in it.
        if (empty == 0) {
            isFilledUpToTheTop = 1;
        }
    }

    /**
     * Reports full when no cell is empty or the stock is 0, so with an empty stock it returns true
     * even for an empty board.
     */
    public boolean isFilledUpToTheTop() {
        for (int x = 1; x <= dimantionMaxX; x++) {
            for (int y = 1; y <= dimantionMaxY; y++) {
                if (gameBoard[x][y] == 0 && blocksAvailable > 0) {
                    return false;
                }
            }
        }
        return true; //full
    }

    /**
     * Returns false if any cell is empty while stock remains, or if a tile has an empty cell at
     * y+1. A column reading 2,0,3 from y=1 fails because the tile at y=1 has a gap below it.
     */
    public boolean isBoardSorted() {

        for (int x = 1; x <= dimantionMaxX; x++) {
            int empty = 0;
            for (int y = dimantionMaxY; y > 0; y--) {
                if (gameBoard[x][y] == 0 && empty == 0) {
                    empty = 1;  //pusta kolumna
                    for (int jd = y; jd > 0; jd--) {
                        if (gameBoard[x][jd] > 0) {
                            empty = 0;
                        }
                    }
                }

                // empty cell while blocks are still available
                if (gameBoard[x][y] == 0 && blocksAvailable > 0) {
                    return false;
                }

                // empty gap below a block
                if (gameBoard[x][y] > 0 && y < dimantionMaxY) {
                    if (gameBoard[x][y + 1] == 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Two-click protocol: the first click on a group selects it, and a second click on the same
     * group removes it and returns the award. Every other case returns 0.
     */
    public int onClickEvent(int x, int y) {


        // Out-of-range clicks return before anything is recorded.
        if (x < 1 || y < 1 || x > dimantionMaxX || y > dimantionMaxY) {
            return 0;
        }
        clickedCoordinatesX = x;
        clickedCoordinatesY = y;

        //usuwa klocek wraz z otoczeniem

        if (gameBoard[x][y] == 0) {
            return 0;
        }

        // The highlight is cleared on each click on a tile. A click on a lone tile therefore
        // leaves nothing highlighted, while selectedTails still holds the earlier group.
        dim = new int[dimantionMaxX + 1][dimantionMaxY + 1];

        HashMap<String, int[]> set = getSetFor(x, y);

        if (set.size() > 1) //2 or more is ok to remove
        {
            // compareSets compares key sets, so a second click on any tile of the selected group
            // counts, not only on the first tile clicked.
            if (compareSets(selectedTails, set)) //to samo
            {
                tura += 1;
                isFilledUpToTheTop = 0;
                // The award uses set.size(), computed before unsetTiles empties selectedTails.
                blocksLastPoints = set.size();
                giveScode(set.size());
                this.unsetTiles();
                // Each column is cloned, so the column moves below do not alter the snapshot.
                gameBoardBefourSort = new int[gameBoard.length][gameBoard[1].length];
                for (int a = 0; a < gameBoard.length; a++) {
                    gameBoardBefourSort[a] = gameBoard[a].clone();
                }

                // A pass looks at each index once, so an empty column that slides into an index
                // the pass already checked stays in place; repeated passes close such runs.
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardMoveLeft();
                this.boardSort();
                // Game over is only evaluated once the stock is empty; with stock left, play
                // continues.
                if (blocksAvailable == 0) {
                    if (checkIfThisGameIsOver()) {
                        isThisGameOver = 1;
                    }
                }
                return pointsPlus;
            } else // first click-aktywacja
            {
                // The selection is a shallow copy of the found group, sharing its coordinate
                // arrays, and the mask marks each of its cells.
                selectedTails = (HashMap<String, int[]>) set.clone();
                for (Map.Entry<String, int[]> e : selectedTails.entrySet()) {
                    int[] cell = e.getValue();
                    dim[cell[0]][cell[1]] = 1;
                }
            }
        }
        return 0;
    }

    /**
     * Moves all-empty columns toward the right end by shifting later column references one step
     * left. The border column dimantionMaxX+1 is not touched.
     */
    private void boardMoveLeft() {
        boolean jestTerazPustko = false;

        for (int a = 1; a <= dimantionMaxX; a++) //wiersze x i index a
        {
            int ile = 0;
            for (int b = dimantionMaxY; b > 0; b--) // kolumny i index y
            {
                if (gameBoard[a][b] == 0) {
                    ile += 1;
                }
            }
            if (ile == dimantionMaxY) // wszystko na puste czyli jest ok
            {
                for (int c = a; c < dimantionMaxX; c++) {
                    gameBoard[c] = gameBoard[c + 1];
                }
                jestTerazPustko = true;
            }

            // pusta
            if (jestTerazPustko) {
                gameBoard[dimantionMaxX] = new int[dimantionMaxY + 1];
                for (int d = dimantionMaxY; d > 0; d--) {
                    gameBoard[dimantionMaxX][d] = 0;
                }
            }
        }
    }

    /**
     * Scans until the first (0,0) row, which marks unused slots because real coordinates start at
     * 1. The cost grows with the number of tiles found, so the callers' searches are quadratic in
     * group size.
     */
    private boolean checkTable(int[][] checkIn, int[] check) {
        boolean jest = false;

        for (int f = 0; f < checkIn.length; f++) {
            if (checkIn[f][0] != 0 || checkIn[f][1] != 0) {
                if (checkIn[f][0] == check[0] && checkIn[f][1] == check[1]) {
                    jest = true;

                }
            } else {
                break;
            }
            if (jest) {
                break;
            }
        }
        return jest;
    }

    /**
     * Returns the same group as getSetFor, but as a trimmed array of {x,y} with the start cell
     * first. Tiles come in breadth-first order, one front per pass. If the start cell is empty,
     * colour 0 is matched and the connected empty region is returned.
     */
    public int[][] getSetForInt(int x, int y) {
        int dimX = this.gameBoard.length - 2;
        int dimY = this.gameBoard[0].length - 1;
        int xPos = 0;
        int yPos = 0;
        int[] check = new int[2];
        int[][] tabTemp = new int[dimX * dimY][2];
        int[][] tabCheck = new int[dimX * dimY][2];
        xPos = x; //  start point
        yPos = y; // -//-

        tabTemp[0][0] = xPos; //dodaj poczatkowa sekwencje
        tabTemp[0][1] = yPos;
        tabCheck[0][0] = xPos; //dodaj poczatkowa sekwencje
        tabCheck[0][1] = yPos;
        int color = this.gameBoard[x][y];

        int count = 1;       // tiles found so far
        int checkCount = 1;  // tiles to check in this pass
        int countTrans = 0;
        // a caps the search at 999 passes.
        int a = 0;


        while (checkCount > 0)
        {
            a++;
            if (a >= 1000) {
                break;
            }

            countTrans = 0;
            // This pass reads its front from a copy, as the next front is written into tabCheck.
            int[][] tabFront = tabCheck.clone();
            // The clone copies only row references. That is enough, because new front entries are
            // stored as fresh int[] objects rather than written into existing rows, so the copied
            // rows keep the old front.
            for (int q = 0; q < checkCount; q++) { //znajdz wspolrzedne
                xPos = tabFront[q][0];
                yPos = tabFront[q][1];

                // Each of the four neighbour checks requires the neighbour to be inside the real
                // cells, have the start colour, and not already be in tabTemp; it is then appended
                // to both the result list and the next front.
                if (xPos > 1) {
                    int xPosTemp = xPos - 1;
                    int yPosTemp = yPos;

                    if (this.gameBoard[xPosTemp][yPosTemp] == color) {

                        check[0] = xPosTemp;
                        check[1] = yPosTemp;

                        boolean checkX = checkTable(tabTemp, check);

                        if (!checkX) {

                            tabTemp[count] = new int[]{xPosTemp, yPosTemp};
                            tabCheck[countTrans] = new int[]{xPosTemp, yPosTemp};

                            count += 1;
                            countTrans += 1;

                        }
                    }
                }

                if (yPos > 1) {
                    int xPosTemp = xPos;
                    int yPosTemp = yPos - 1;

                    if (this.gameBoard[xPosTemp][yPosTemp] == color) {

                        check[0] = xPosTemp;
                        check[1] = yPosTemp;
                        boolean checkX = checkTable(tabTemp, check);

                        if (!checkX) {

                            tabTemp[count] = new int[]{xPosTemp, yPosTemp};
                            tabCheck[countTrans] = new int[]{xPosTemp, yPosTemp};

                            count += 1;
                            countTrans += 1;
                        }
                    }
                }

                if (xPos < dimX) {
                    int xPosTemp = xPos + 1;
                    int yPosTemp = yPos;

                    if (this.gameBoard[xPosTemp][yPosTemp] == color) {

                        check[0] = xPosTemp;
                        check[1] = yPosTemp;

                        boolean checkX = checkTable(tabTemp, check);

                        if (!checkX) {
                            tabTemp[count] = new int[]{xPosTemp, yPosTemp};
                            tabCheck[countTrans] = new int[]{xPosTemp, yPosTemp};

                            count += 1;
                            countTrans += 1;

                        }
                    }
                }
                if (yPos < dimY) {
                    int xPosTemp = xPos;
                    int yPosTemp = yPos + 1;

                    if (this.gameBoard[xPosTemp][yPosTemp] == color) {
                        check[0] = xPosTemp;
                        check[1] = yPosTemp;
                        boolean checkX = checkTable(tabTemp, check);
                        if (!checkX) {

                            tabTemp[count] = new int[]{xPosTemp, yPosTemp};
                            tabCheck[countTrans] = new int[]{xPosTemp, yPosTemp};

                            count += 1;
                            countTrans += 1;

                        }
                    }
                }
            }
            // The next pass expands only tiles found in this pass, and the search ends when a pass
            // finds none. Starting at the centre of a plus of five same-coloured tiles, pass one
            // finds 4, pass two finds 0, and count is 5.
            checkCount = countTrans;
        }

        int[][] tabActual = new int[count][2];

        int b = 0;
        while (b < tabActual.length) {
            tabActual[b] = tabTemp[b].clone();
            b++;
        }

        return tabActual;
    }

    /**
     * Breadth-first search over maps: resultHash maps "x,y" to {x,y} and includes the start cell,
     * so size 1 means no matching neighbour. It also writes the start key into stringForPos.
     */
    private HashMap<String, int[]> getSetFor(int x, int y) {

        HashMap<String, int[]> resultHash = new HashMap<>();
        HashMap<String, int[]> tmpHash = new HashMap<>();
        int xPos = x; //  start point
        int yPos = y; // -//-
        stringForPos = xPos + "," + yPos;
        int[] mapPos01 = new int[]{x, y};
        resultHash.put(stringForPos, mapPos01); //dodaj poczatkowa sekwencje
        tmpHash.put(stringForPos, mapPos01); //dodaj poczatkowa sekwencje

        int color;
        int a = 0;
        int b = 0;


        while (tmpHash.size() != 0)
        {
            // The current front is copied and tmpHash restarted so the loop below can collect the
            // next front in it.
            HashMap<String, int[]> tmpHashPod = (HashMap<String, int[]>) tmpHash.clone();
            tmpHash = new HashMap<>();


            a++;
            if (a >= 1000) {
                break;
            }

            // Front keys "1","2",... restart each pass in a fresh map, so they never collide.
            // Deduplication comes from resultHash, which is updated at the same moment, so a tile
            // reached from two front tiles in one pass enters once.
            b = 0;

            for (Map.Entry<String, int[]> e : tmpHashPod.entrySet()) {

                int[] mapPosTmp = e.getValue();
                xPos = mapPosTmp[0];
                yPos = mapPosTmp[1];
                // The colour is read per front tile; every tile in the front already shares the
                // start colour.
                color = this.gameBoard[xPos][yPos];

                if (xPos > 1) {
                    int xPosTemp = xPos - 1;
                    int yPosTemp = yPos;
                    if (this.gameBoard[xPosTemp][yPosTemp] == color) {
                        String nStringForPos = xPosTemp + "," + yPosTemp;
                        if (!(resultHash.containsKey(nStringForPos))) {
                            b += 1;
                            int[] lewy = new int[]{xPosTemp, yPosTemp};
                            tmpHash.put(String.valueOf(b), lewy);
                            resultHash.put(nStringForPos, lewy);
                        }

                    }

                }

                if (yPos > 1) {
                    int xPosTemp = xPos;
                    int yPosTemp = yPos - 1;

                    if (this.gameBoard[xPosTemp][yPosTemp] == color) {

                        String nStringForPos = xPosTemp + "," + yPosTemp;
                        if (!(resultHash.containsKey(nStringForPos))) {
                            b += 1;
                            tmpHash.put(String.valueOf(b), new int[]{xPosTemp, yPosTemp});
                            resultHash.put(nStringForPos, new int[]{xPosTemp, yPosTemp});
                        }
                    }
                }

                // Bounds stop at dimantionMaxX and dimantionMaxY, so the border column is never
                // entered.
                if (xPos < dimantionMaxX) {
                    int xPosTemp = xPos + 1;
                    int yPosTemp = yPos;

                    if (this.gameBoard[xPosTemp][yPosTemp] == color) {

                        String nStringForPos = xPosTemp + "," + yPosTemp;
                        if (!(resultHash.containsKey(nStringForPos))) {
                            b += 1;
                            int[] prawy = new int[]{xPosTemp, yPosTemp};
                            tmpHash.put(String.valueOf(b), prawy);
                            resultHash.put(nStringForPos, prawy);


                        }
                    }



                }
                if (yPos < dimantionMaxY) {
                    int xPosTemp = xPos;
                    int yPosTemp = yPos + 1;

                    if (this.gameBoard[xPosTemp][yPosTemp] == color) {
                        String nStringForPos = xPosTemp + "," + yPosTemp;

                        if (!resultHash.containsKey(nStringForPos)) {
                            b += 1;

                            tmpHash.put(String.valueOf(b), new int[]{xPosTemp, yPosTemp});
                            resultHash.put(nStringForPos, new int[]{xPosTemp, yPosTemp});
                        }
                    }
                }
            }
        }
        return resultHash;
    }

    /**
     * Same search on another board, with sizes taken from that board's shape;
     * SameGameSim.checkForMoves calls it on its own copy.
     */
    private HashMap<String, int[]> getSetFor(int x, int y, int[][] glass) {

        HashMap<String, int[]> resultHash = new HashMap<>();
        HashMap<String, int[]> tmpHash = new HashMap<>();
        int dimX = glass.length - 2;
        int dimY = glass[0].length - 1;
        int xPos = x; //  start point
        int yPos = y; // -//-

        int[] mapPos01 = new int[]{x, y};
        resultHash.put(x + "," + y, mapPos01); //dodaj poczatkowa sekwencje
        tmpHash.put(x + "," + y, mapPos01); //dodaj poczatkowa sekwencje

        int color;
        int a = 0;
        int b = 0;


        while (tmpHash.size() != 0)
        {
            HashMap<String, int[]> tmpHashPod = (HashMap<String, int[]>) tmpHash.clone();
            tmpHash = new HashMap<>();


            a++;
            if (a >= 1000) {
                break;
            }

            b = 0;

            for (Map.Entry<String, int[]> e : tmpHashPod.entrySet()) {

                int[] mapPosTmp = e.getValue();
                xPos = mapPosTmp[0];
                yPos = mapPosTmp[1];
                color = glass[xPos][yPos];

                if (xPos > 1) {
                    int xPosTemp = xPos - 1;
                    int yPosTemp = yPos;
                    if (glass[xPosTemp][yPosTemp] == color) {
                        String nStringForPos = xPosTemp + "," + yPosTemp;
                        if (!(resultHash.containsKey(nStringForPos))) {
                            b += 1;
                            int[] lewy = new int[]{xPosTemp, yPosTemp};
                            tmpHash.put(String.valueOf(b), lewy);
                            resultHash.put(nStringForPos, lewy);
                        }

                    }

                }

                if (yPos > 1) {
                    int xPosTemp = xPos;
                    int yPosTemp = yPos - 1;

                    if (glass[xPosTemp][yPosTemp] == color) {

                        String nStringForPos = xPosTemp + "," + yPosTemp;
                        if (!(resultHash.containsKey(nStringForPos))) {
                            b += 1;
                            tmpHash.put(String.valueOf(b), new int[]{xPosTemp, yPosTemp});
                            resultHash.put(nStringForPos, new int[]{xPosTemp, yPosTemp});
                        }
                    }
                }

                if (xPos < dimX) {
                    int xPosTemp = xPos + 1;
                    int yPosTemp = yPos;

                    if (glass[xPosTemp][yPosTemp] == color) {

                        String nStringForPos = xPosTemp + "," + yPosTemp;
                        if (!(resultHash.containsKey(nStringForPos))) {
                            b += 1;
                            int[] prawy = new int[]{xPosTemp, yPosTemp};
                            tmpHash.put(String.valueOf(b), prawy);
                            resultHash.put(nStringForPos, prawy);


                        }
                    }



                }
                if (yPos < dimY) {
                    int xPosTemp = xPos;
                    int yPosTemp = yPos + 1;

                    if (glass[xPosTemp][yPosTemp] == color) {
                        String nStringForPos = xPosTemp + "," + yPosTemp;

                        if (!resultHash.containsKey(nStringForPos)) {
                            b += 1;

                            tmpHash.put(String.valueOf(b), new int[]{xPosTemp, yPosTemp});
                            resultHash.put(nStringForPos, new int[]{xPosTemp, yPosTemp});
                        }
                    }
                }
            }
        }
        return resultHash;
    }

    /**
     * Subtracts only while the stock is positive: stock 1 minus 3 gives -2, and later calls then
     * leave it there.
     */
    public void takeAvalableBlocks(int count) {
        if (blocksAvailable > 0) {
            blocksAvailable = blocksAvailable - count;
        }
    }

    /**
     * Not over while stock remains and some cell is empty. Otherwise it is over only when no tile
     * belongs to a group of two or more.
     */
    public boolean checkIfThisGameIsOver() {

        //checkIfIsFull
        if (blocksAvailable > 0) {
            for (int x = 1; x <= dimantionMaxX; x++) {
                for (int y = 1; y <= dimantionMaxY; y++) {
                    if (getColor(x, y) == 0) {
                        return false;
                    }
                }
            }
        }

        //checkCanSomeShapesBeRemoved2+
        for (int x = 1; x <= dimantionMaxX; x++) {
            for (int y = 1; y <= dimantionMaxY; y++) {
                if (getColor(x, y) != 0 && getSetFor(x, y).size() > 1) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Won only when the stock is 0 and every real cell is empty.
     */
    public boolean checkIfThisGameWonPuzzleMode() {

        if (blocksAvailable > 0) {
            return false;

        }
        for (int x = 1; x <= dimantionMaxX; x++) {
            for (int y = 1; y <= dimantionMaxY; y++) {
                if (getColor(x, y) != 0) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The award grows with the square of the group size: 2 tiles give 4-6+4 = 2, 3 give 4, 5 give
     * 14 and 10 give 74.
     */
    public void giveScode(int ile) {
        // score for removing a group of the given size
        pointsPlus = ile * ile - 3 * ile + 4;

        points += pointsPlus;
    }

    /**
     * Compares keys only. Equal sizes plus every key of set1 being in set2 means the key sets are
     * equal; two empty maps also compare equal.
     */
    public boolean compareSets(HashMap<String, int[]> set1, HashMap<String, int[]> set2) {

        if (set1.size() != set2.size()) {
            return false;
        } else {
            for (Map.Entry<String, int[]> e : set1.entrySet()) {
                if (!set2.containsKey(e.getKey())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Zeroes each selected cell and starts a fresh selection, so the next click begins a new
     * first-click cycle.
     */
    public void unsetTiles() {
        for (Map.Entry<String, int[]> e : selectedTails.entrySet()) {
            int[] mapPosTmp = e.getValue();
            int xPos = mapPosTmp[0];
            int yPos = mapPosTmp[1];

            gameBoard[xPos][yPos] = 0;

        }
        selectedTails = new HashMap<>();
    }

    /**
     * Lets tiles settle toward higher y in each column. When a cell is empty, everything above it
     * moves down one step. If a tile moved but the cell is still empty, y = y+1 makes the loop
     * re-examine the same cell. Example: a column 2,0,0 from y=1 becomes 0,2,0 after the first
     * shift at y=3 and 0,0,2 after the second. The scan of a column stops shifting once a shift
     * moves no tile.
     */
    public void boardSort() {
        for (int x = 1; x <= dimantionMaxX; x++) {
            isFilledUpToTheTop = 0;
            for (int y = dimantionMaxY; y > 0; y--) {
                if (gameBoard[x][y] == 0 && isFilledUpToTheTop == 0) {
                    isFilledUpToTheTop = 1;  //pusta kolumna
                    for (int jd = y; jd > 0; jd--) {
                        gameBoard[x][jd] = gameBoard[x][jd - 1];
                        if (gameBoard[x][jd] > 0) {
                            isFilledUpToTheTop = 0;
                        }
                    }
                    gameBoard[x][1] = 0;
                    if (gameBoard[x][y] == 0 && isFilledUpToTheTop == 0) {
                        y = y + 1;
                    }
                }
            }
        }
    }

    /**
     * No bounds check: indices outside the array throw ArrayIndexOutOfBoundsException, while index
     * 0 and the border column read as 0.
     */
    public int getColor(int x, int y) {
        return gameBoard[x][y];
    }

    public int getBlocksOnBoard() {
        int blocks = 0;

        for (int x = 1; x <= dimantionMaxX; x++) {
            for (int y = 1; y <= dimantionMaxY; y++) {
                if (this.getColor(x, y) != 0) {
                    blocks += 1;
                }
            }
        }
        return blocks;
    }

    public int getAvailableBlocks() {
        return blocksAvailable;
    }

    public void setAvailableBlocks(int blocks) {
        blocksAvailable = blocks;
    }

    /**
     * Solver state holding its own board copy. simRun searches depth-first for a sequence of
     * removals that empties the board; each move is an int[] of tile indices (y-1)*sizeX + (x-1).
     */
    class SameGameSim {

        /**
         * Same shape as the source board, including index 0 and the border column.
         */
        int[][] t_board;
        /**
         * Moves found by the latest checkForMoves, one index array per group.
         */
        int[][] t_move;
        /**
         * Moves applied so far, in order; seq_hist is the next free row.
         */
        int[][] t_move_hist;
        int seq_hist;
        int sizeX;
        int sizeY;

        SameGameSim(int[][] from) {
            seq_hist = 0;
            t_board = new int[from.length][from[0].length];
            sizeX = from.length - 2;
            sizeY = from[0].length - 1;
            // Each move removes at least two tiles, so at most half the cells can ever be moves: a
            // 5 by 4 board gets 10 rows of 20 entries.
            t_move_hist = new int[(sizeX * sizeY) / 2][sizeX * sizeY];
            // Only real cells are copied; index 0 and the border column stay zero from allocation.
            for (int i = 1; i <= sizeX; i++) {
                for (int j = 1; j <= sizeY; j++) {
                    t_board[i][j] = from[i][j];
                }
            }
        }

        /**
         * Records the move, clears its tiles, closes empty columns for up to sizeX passes
         * (stopping early when a pass finds none below the last index), then lets tiles settle.
         */
        private void play(int[] from) throws Exception {
            addHist(from);
            discard(from);
            for (int k = 0; k < sizeX; k++) {
                if (!boardMoveLeft()) {
                    break;
                }
            }
            boardSort();
        }

        private void discard(int[] coods) {
            for (int i = 0; i < coods.length; i++) {
                // tile index back to board coordinates
                int y = (coods[i] / sizeX) + 1;
                // This reverses the index built in checkForMoves, (y-1)*sizeX + (x-1). With sizeX
                // 5 and tile (3,2), the index is 7, which gives y = 7/5+1 = 2 and x = 8-5 = 3.
                int x = (coods[i] + 1) - (y - 1) * sizeX;
                t_board[x][y] = 0;
            }
        }

        /**
         * Stores a fresh array in the row rather than writing into it, so copies made by
         * makeMeNewOne that share rows are not changed. Running past the last row throws, which
         * simRun treats as failure.
         */
        private void addHist(int[] from) { //kopiuje z from do t_move_hist
            t_move_hist[seq_hist] = new int[from.length];
            for (int i = 0; i < from.length; i++) {
                t_move_hist[seq_hist][i] = from[i];
            }
            seq_hist += 1;
        }

        /**
         * A null move applies nothing, which suits the root call. The first child that succeeds
         * stops the search, and its move history is copied back here.
         */
        public boolean simRun(int[] from) {
            if (from != null) {
                try {
                    this.play(from);
                } catch (Exception ex) {
                    return false;
                }
            }

            checkForMoves();
            if (this.t_move.length > 0) {
                for (int i = 0; i < t_move.length; i++) {
                    // Each candidate runs on its own copy, so every sibling starts from the same
                    // board.
                    SameGameSim simNew = this.makeMeNewOne();
                    if (simNew.simRun(t_move[i])) {
                        t_move_hist = simNew.t_move_hist_clone();
                        return true;
                    }
                }
            } else {
                // With no moves left, success means the board is empty.
                int liczboard = 0;
                for (int x = 1; x <= sizeX; x++) {
                    for (int y = 1; y <= sizeY; y++) {
                        if (t_board[x][y] > 0) {
                            liczboard++;
                        }
                    }
                }

                if (liczboard == 0) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Recorded rows end at the first row whose first two entries are equal. Unused rows are
         * all zero, while a recorded move holds at least two distinct tile indices. With two moves
         * recorded, rows 0 and 1 differ, row 2 reads 0,0, and moveCount is 2.
         */
        private int[][] t_move_hist_clone() {
            int moveCount = 0;
            for (int i = 0; i < t_move_hist.length; i++) {
                if (t_move_hist[i][0] == t_move_hist[i][1]) {
                    break;
                }
                moveCount++;
            }
            int tmpA[][] = new int[moveCount][t_move_hist[0].length];
            for (int i = 0; i < moveCount; i++) {
                tmpA[i] = t_move_hist[i].clone();
            }
            return tmpA;
        }

        /**
         * The constructor copies the cells, while t_move and t_move_hist are cloned shallowly and
         * share their rows; addHist replaces rows instead of writing into them.
         */
        public SameGameSim makeMeNewOne()
        {
            SameGameSim copy = new SameGameSim(t_board);
            copy.sizeX = this.sizeX;
            copy.sizeY = this.sizeY;
            copy.t_move = t_move.clone();
            copy.t_move_hist = t_move_hist.clone();
            copy.seq_hist = seq_hist;

            return copy;
        }

        /**
         * Same column closing as the outer method, returning true when an all-empty column is
         * found at an index below sizeX.
         */
        private boolean boardMoveLeft() {
            boolean foundRight = false;
            boolean jestTerazPustko = false;

            int ile = 0;

            for (int a = 1; a <= sizeX; a++) //wiersze x i index a
            {
                ile = 0;
                for (int b = sizeY; b > 0; b--) // kolumny i index y
                {
                    if (t_board[a][b] == 0) {
                        ile += 1;
                    }
                }
                if (ile == sizeY) // wszystko na puste czyli jest ok
                {
                    if (a != sizeX) {
                        foundRight = true;
                    }
                    for (int c = a; c < sizeX; c++) {
                        t_board[c] = t_board[c + 1];
                    }
                    jestTerazPustko = true;
                }

                // pusta
                if (jestTerazPustko) {
                    t_board[sizeX] = new int[sizeY + 1];
                    for (int d = sizeY; d > 0; d--) {
                        t_board[sizeX][d] = 0;
                    }
                }
            }

            return foundRight;
        }

        /**
         * Same settling as the outer boardSort but with a local flag, returning whether a shift
         * changed some cell other than the one at y=1.
         */
        public boolean boardSort() {
            boolean foundRight = false;
            int isFilledUploop = 0;

            for (int a = 1; a <= sizeX; a++) {
                isFilledUploop = 0;
                for (int d = sizeY; d > 0; d--) {
                    if (t_board[a][d] == 0 && isFilledUploop == 0) {
                        isFilledUploop = 1;  //pusta kolumna
                        for (int jd = d; jd > 0; jd--) {
                            if (jd != 1 && t_board[a][jd] != t_board[a][jd - 1]) {
                                foundRight = true;
                            }
                            t_board[a][jd] = t_board[a][jd - 1];
                            if (t_board[a][jd] > 0) {
                                isFilledUploop = 0;
                            }
                        }
                        t_board[a][1] = 0;
                        if (t_board[a][d] == 0 && isFilledUploop == 0) {
                            d = d + 1;
                        }
                    }
                }
            }
            return foundRight;
        }

        /**
         * Same search as the outer getSetForInt, run on t_board.
         */
        public int[][] getSetForInt(int x, int y) {
            int dimX = this.t_board.length - 2;
            int dimY = this.t_board[0].length - 1;
            int xPos = 0;
            int yPos = 0;
            int[] check = new int[2];
            int[][] tabTemp = new int[dimX * dimY][2];
            int[][] tabCheck = new int[dimX * dimY][2];
            xPos = x; //  start point
            yPos = y; // -//-

            tabTemp[0][0] = xPos; //dodaj poczatkowa sekwencje
            tabTemp[0][1] = yPos;
            tabCheck[0][0] = xPos; //dodaj poczatkowa sekwencje
            tabCheck[0][1] = yPos;
            int color = this.t_board[x][y];

            int count = 1;       // tiles found so far
            int checkCount = 1;  // tiles to check in this pass
            int countTrans = 0;
            int a = 0;


            while (checkCount > 0)
            {
                a++;
                if (a >= 1000) {
                    break;
                }

                countTrans = 0;
                int[][] tabFront = tabCheck.clone();
                for (int q = 0; q < checkCount; q++) { //znajdz wspolrzedne
                    xPos = tabFront[q][0];
                    yPos = tabFront[q][1];

                    if (xPos > 1) {
                        int xPosTemp = xPos - 1;
                        int yPosTemp = yPos;

                        if (this.t_board[xPosTemp][yPosTemp] == color) {

                            check[0] = xPosTemp;
                            check[1] = yPosTemp;

                            boolean checkX = checkTable(tabTemp, check);

                            if (!checkX) {

                                tabTemp[count] = new int[]{xPosTemp, yPosTemp};
                                tabCheck[countTrans] = new int[]{xPosTemp, yPosTemp};

                                count += 1;
                                countTrans += 1;

                            }
                        }
                    }

                    if (yPos > 1) {
                        int xPosTemp = xPos;
                        int yPosTemp = yPos - 1;

                        if (this.t_board[xPosTemp][yPosTemp] == color) {

                            check[0] = xPosTemp;
                            check[1] = yPosTemp;
                            boolean checkX = checkTable(tabTemp, check);

                            if (!checkX) {

                                tabTemp[count] = new int[]{xPosTemp, yPosTemp};
                                tabCheck[countTrans] = new int[]{xPosTemp, yPosTemp};

                                count += 1;
                                countTrans += 1;
                            }
                        }
                    }

                    if (xPos < dimX) {
                        int xPosTemp = xPos + 1;
                        int yPosTemp = yPos;

                        if (this.t_board[xPosTemp][yPosTemp] == color) {

                            check[0] = xPosTemp;
                            check[1] = yPosTemp;

                            boolean checkX = checkTable(tabTemp, check);

                            if (!checkX) {
                                tabTemp[count] = new int[]{xPosTemp, yPosTemp};
                                tabCheck[countTrans] = new int[]{xPosTemp, yPosTemp};

                                count += 1;
                                countTrans += 1;

                            }
                        }
                    }
                    if (yPos < dimY) {
                        int xPosTemp = xPos;
                        int yPosTemp = yPos + 1;

                        if (this.t_board[xPosTemp][yPosTemp] == color) {
                            check[0] = xPosTemp;
                            check[1] = yPosTemp;
                            boolean checkX = checkTable(tabTemp, check);
                            if (!checkX) {

                                tabTemp[count] = new int[]{xPosTemp, yPosTemp};
                                tabCheck[countTrans] = new int[]{xPosTemp, yPosTemp};

                                count += 1;
                                countTrans += 1;

                            }
                        }
                    }
                }
                checkCount = countTrans;
            }

            int[][] tabActual = new int[count][2];

            int b = 0;
            while (b < tabActual.length) {
                tabActual[b] = tabTemp[b].clone();
                b++;
            }

            return tabActual;
        }

        /**
         * Same scan as the outer checkTable; the (0,0) row ends the used part.
         */
        public boolean checkTable(int[][] checkIn, int[] check) {
            boolean jest = false;

            for (int f = 0; f < checkIn.length; f++) {
                if (checkIn[f][0] != 0 || checkIn[f][1] != 0) {
                    if (checkIn[f][0] == check[0] && checkIn[f][1] == check[1]) {
                        jest = true;

                    }
                } else {
                    break;
                }
                if (jest) {
                    break;
                }
            }
            return jest;
        }

        /**
         * Lists each group of two or more tiles once, as index arrays, into t_move.
         */
        public void checkForMoves() {
            // Groups are disjoint and hold at least two tiles each, so at most half the cells can
            // start one.
            int maxAvailable = (sizeX * sizeY) / 2;
            int[][] arrMoves = new int[maxAvailable][sizeX];
            // One flag per tile index; tiles already in a recorded group are skipped, so a group
            // is not recorded again from another of its tiles.
            int[][] arrTailsChecked = new int[sizeX * sizeY][1]; //zeros
            int move = 0;

            int loop = 0;
            for (int i = 1; i <= sizeX; i++) {
                for (int j = 1; j <= sizeY; j++) {
                    arrTailsChecked[loop][0] = 0;
                    loop += 1;
                }
            }

            loop = 0;
            for (int i = 1; i <= sizeX; i++) {
                for (int j = 1; j <= sizeY; j++) {
                    // Same index formula as the one written into tmp below.
                    if (arrTailsChecked[((j - 1) * sizeX) + (i - 1)][0] == 0) {

                        if (t_board[i][j] > 0) {
                            int[] tmp;
                            // An exception from the search is caught and the tile skipped.
                            try {
                                HashMap<String, int[]> tmpHash = getSetFor(i, j, t_board);
                                int ilosc = tmpHash.size();
                                if (ilosc > 1) {
                                    tmp = new int[ilosc];
                                    // loop is reused here as the position inside tmp.
                                    loop = 0;
                                    for (Iterator<Map.Entry<String, int[]>> it = tmpHash.entrySet().iterator(); it.hasNext(); loop++) {
                                        Map.Entry<String, int[]> entry = it.next();
                                        int[] tmp2 = entry.getValue();
                                        // Tile index uses sizeX as the stride. For example, with
                                        // sizeX 5, tile (3,2) becomes 1*5 + 2 = 7. discard decodes
                                        // it the same way.
                                        tmp[loop] = ((tmp2[1] - 1) * sizeX) + (tmp2[0] - 1);

                                        arrTailsChecked[tmp[loop]][0] = 1;

                                    }
                                    arrMoves[move] = tmp;
                                    move += 1;
                                }
                            } catch (Exception ex) {
                            }
                        }

                    }



                }
            }

            // Copies only the filled rows, so t_move.length equals the number of groups found.
            int[][] arrMoves2 = new int[move][sizeX];  //size zalezy od move
            int a = 0;
            while (a < move)
            {
                arrMoves2[a] = arrMoves[a].clone();
                a++;
            }
            t_move = arrMoves2;

        }

        public void count(SameGameSim sim) {
        }
    }
}
