public class PanelDrawPosition {
    int outerLineWidth;
    // 一番外の枠線幅(px)
    int blockLineWidth;
    // ブロック間の枠線幅(px)
    int lineWidth;
    // セル間の枠線幅(px)
    int startX;
    // 描画開始のX座標(px)
    int startY;
    // 描画開始のY座標(px)
    int cellSize;
    // セルのサイズ(px)

    /**
     * 各座標を設定する
     * @param w1 一番外の枠線幅(px)
     * @param w2 ブロック間の枠線幅(px)
     * @param w3 セル間の枠線幅(px)
     * @param x 描画開始のX座標(px)
     * @param y 描画開始のY座標(px)
     * @param size セルのサイズ(px)
     */
    public PanelDrawPosition(int w1, int w2, int w3, int x, int y, int size) {
        // All values are in pixels. The grid is always 9x9 cells in three blocks per side.
        outerLineWidth = w1;
        blockLineWidth = w2;
        lineWidth = w3;
        startX = x;
        startY = y;
        cellSize = size;
    }

    /**
     * 1番外の開始X座標を取得。描画開始位置から外枠線幅の分だけ外側
     * @return X座標
     */
    public int getStartX(){
        // The outer frame is drawn outside startX and startY, so this value is smaller than
        // startX.
        return startX - outerLineWidth;
    }
    /**
     * 1番外の開始Y座標を取得。描画開始位置から外枠線幅の分だけ外側
     * @return Y座標
     */
    public int getStartY(){
        return startY - outerLineWidth;
    }
    /**
     * 1番外の終端X座標を取得
     * @return X座標
     */
    public int getEndX(){
        return getStartX() + getWidth();
    }
    /**
     * 1番外の終端Y座標を取得
     * @return Y座標
     */
    public int getEndY(){
        return getStartY() + getWidth();
    }
    /**
     * 1番外の幅を取得。
     * 　外から外までのサイズ　 ＜＝＞　getStartXとの関係が強い
     * @return 幅
     */
    public int getWidth(){
        // This is the total size used to draw the outer rectangle.
        return outerLineWidth * 2
                + blockLineWidth * 2
                + lineWidth * 6
                + cellSize * 9;
    }
    /**
     * border（1番外）から、ブロック内のセルを通り、内側のborder線を含めた幅
     * 　内側のborder線を含めた幅 ＜＝＞　getLineStartXとの関係が強い
     * @return 幅
     */
    public int getWidth2(){
        return blockLineWidth * 2
                + lineWidth * 6
                + cellSize * 9;
    }
    /**
     * x番目の線の描画開始X座標を取得
     * @param x
     * @return X座標
     */
    public int getLineStartX(int x){
        //線の太さ分だけセルの幅をずらして、
        int w = 0;
        // 3セル目の後にブロック間の線があるので、4番目のセルの時はセル間の線との差分を加算
        if ( x > 3 )
            w += blockLineWidth - lineWidth;
        // 6セル目の後にブロック間の線があるので、7番目のセルの時はセル間の線との差分を加算
        if ( x > 6 )
            w += blockLineWidth - lineWidth;

        // 指定されたセルのX座標を返す
        return startX + cellSize*x + lineWidth*(x-1) + w;
    }
    /**
     * y番目の線の描画開始Y座標を取得
     * @param y
     * @return Y座標
     */
    public int getLineStartY(int y) {
        //線の太さ分だけセルの幅をずらして、
        int w = 0;
        // 3セル目の後にブロック間の線があるので、4番目のセルの時はセル間の線との差分を加算
        if ( y > 3 )
            w += blockLineWidth - lineWidth;
        // 6セル目の後にブロック間の線があるので、7番目のセルの時はセル間の線との差分を加算
        if ( y > 6 )
            w += blockLineWidth - lineWidth;

        // 指定されたセルのY座標を返す
        return startY + cellSize*y + lineWidth*(y-1) + w;
    }

    /**
     * 1番外の線の描画終端X座標を取得
     * @return X座標
     */
    public int getLineEndX(){
        return startX + getWidth2();
    }
    /**
     * 1番外の線の描画終端Y座標を取得
     * @return Y座標
     */
    public int getLineEndY(){
        return startY + getWidth2();
    }
    /**
     *y行x列目（それぞれ0～8）の開始X座標を取得
     * @param y
     * @param x
     * @return X座標
     */
    public int getCellStartX(int y, int x) {
        // Columns 0-2, 3-5 and 6-8 form the three blocks. blockCnt counts the block borders
        // crossed before column x, so it is 0, 1 or 2.
        int blockCnt = 0;
        if ( x > 2 )
            blockCnt ++;
        if ( x > 5 )
            blockCnt ++;

        // Every gap is first counted as a cell line, and then each crossed block border adds its
        // extra width. Example: startX=10, cellSize=30, lineWidth=1, blockLineWidth=3, x=4 gives
        // 10+120+4+2=136.
        return startX + cellSize*x + lineWidth*x
                + (blockLineWidth - lineWidth) * blockCnt; //ブロック間の線の分を考慮
    }
    /**
     * y行x列目（それぞれ0～8）の開始Y座標を取得
     * @param y
     * @param x
     * @return Y座標
     */
    public int getCellStartY(int y, int x) {
        // Works the same as getCellStartX, but on the row index y. The x argument is not used
        // here.
        int blockCnt = 0;
        if ( y > 2 )
            blockCnt ++;
        if ( y > 5 )
            blockCnt ++;

        return startY + cellSize*y + lineWidth*y
                + (blockLineWidth - lineWidth) * blockCnt; //ブロック間の線の分を考慮
    }
    /**
     *y行x列目（それぞれ0～8）の終端X座標を取得
     * @param y
     * @param x
     * @return X座標
     */
    public int getCellEndX(int y, int x) {
        // The end lies one cell past the start, so the border line after the cell is not included.
        return getCellStartX(y, x) + cellSize; //セルの幅1つ分
    }
    /**
     *y行x列目（それぞれ0～8）の終端Y座標を取得
     * @param y
     * @param x
     * @return Y座標
     */
    public int getCellEndY(int y, int x) {
        return getCellStartY(y, x) + cellSize; //セルの幅1つ分
    }
    /**
     *y行x列目（それぞれ0～8）の中の指定数字（1～9）用のエリアの開始X座標を取得
     * @param y
     * @param x
     * @param num
     * @return X座標
     */
    public int getCell2StartX(int y, int x, int num) {
        // Candidate digits sit in a 3x3 grid inside the cell, laid out like a keypad: 1-3 on the
        // first row and 7-9 on the last. Any num outside 1-8 falls into the right-hand column.
        int xx = 0;
        switch(num) {
            case 1: case 4: case 7:
                xx = 0; break;
            case 2: case 5: case 8:
                xx = cellSize / 3; break;
            default:
                // The division runs before the multiplication, so the offset stays a whole
                // multiple of cellSize/3. With cellSize=31 the offsets are 0, 10 and 20.
                xx = cellSize / 3 * 2; break;
        }
        return getCellStartX(y, x) +  xx;
    }
    /**
     *y行x列目（それぞれ0～8）の中の指定数字（1～9）用のエリアの開始Y座標を取得
     * @param y
     * @param x
     * @param num
     * @return Y座標
     */
    public int getCell2StartY(int y, int x, int num) {
        // 1-3 go on the top band, 4-6 on the middle band, and everything else on the bottom band.
        int yy = 0;
        switch(num) {
            case 1: case 2: case 3:
                yy = 0; break;
            case 4: case 5: case 6:
                yy = cellSize / 3; break;
            default:
                yy = cellSize / 3 * 2; break;
        }
        return getCellStartY(y, x) + yy;
    }
    /**
     * 指定ピクセルが何列目（または何行目）のセルなのか取得
     * @param c 'x'ならX方向、それ以外ならY方向
     * @param pixcel
     * @return 範囲外の場合は-1を返す
     */
    public int getCellIndex(char c, int pixcel) {
        // Any char other than 'x' selects the Y axis.
        int start = 0;
        if(c == 'x') {
            start = startX;
        } else {
            start = startY;
        }
        //枠線を考慮
        if ( pixcel < start ) return -1; //範囲外
        // This offset is measured from startX/startY; the outer frame lies outside them.
        int pixcel2 = pixcel - start;

        // block0, block1 and block2 are the end offsets of the first, second and third block.
        // Example: cellSize=30, lineWidth=1, blockLineWidth=3 gives 92, 187 and 282.
        int block0 = cellSize * 3 + lineWidth * 2;
        int block1 = blockLineWidth + cellSize * 6 + lineWidth * 4;
        int block2 = blockLineWidth * 2 + cellSize * 9 + lineWidth * 6;
        int idx = -1;
        if(pixcel2 < block0) {
            // Dividing by the cell plus its following line gives the index. Example: pixcel2=38
            // with a step of 31 gives cell 1.
            idx = pixcel2 / (cellSize + lineWidth);
        } else if(pixcel2 < block1) {
            idx = (pixcel2 - block0 - blockLineWidth) / (cellSize + lineWidth) + 3; //ブロック間の線の分を考慮
        } else if(pixcel2 < block2) {
            idx = (pixcel2 - block1 - blockLineWidth) / (cellSize + lineWidth) + 6;
        }
        // The result stays -1 when the pixel lies past the last block.
        return idx;
    }
}
