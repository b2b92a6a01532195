/*
 * Evaluates a query string and returns its value as a list of ResultItem. The text is copied into
 * a character stream, tokenized, and passed along a fixed chain of parser, token source, reader
 * and tree walker. The tree is then evaluated by a ResultVisitor holding the source given to the
 * constructor. Any result shape becomes a list, and any failure becomes a ParseException.
 */
package com.github.ralmelia.spider.merge.XBPQ.query;

import com.github.ralmelia.spider.merge.XBPQ.errors.ParseException;
import com.github.ralmelia.spider.merge.XBPQ.eval.ResultValue;
import com.github.ralmelia.spider.merge.XBPQ.eval.ResultVisitor;
import com.github.ralmelia.spider.merge.XBPQ.grammar.TokenSource;
import com.github.ralmelia.spider.merge.XBPQ.grammar.TreeWalker;
import com.github.ralmelia.spider.merge.XBPQ.handler.ResultHandler;
import com.github.ralmelia.spider.merge.XBPQ.node.ResultNode;
import com.github.ralmelia.spider.merge.XBPQ.parser.CharStream;
import com.github.ralmelia.spider.merge.XBPQ.parser.CharStreamFactory;
import com.github.ralmelia.spider.merge.XBPQ.parser.ShortStringDecoder;
import com.github.ralmelia.spider.merge.XBPQ.parser.TokenParser;
import com.github.ralmelia.spider.merge.XBPQ.parser.TokenReader;
import com.github.ralmelia.spider.merge.XBPQ.source.TrustManagerHolder;
import com.github.ralmelia.spider.merge.XBPQ.text.Texts;
import com.github.ralmelia.spider.merge.XBPQ.tree.TreeVisitor;
import com.github.ralmelia.spider.merge.XBPQ.util.ExceptionUtil;

import java.nio.Buffer;
import java.nio.CharBuffer;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class QueryResultParser {
    /**
     * The only state, this source is handed to each new ResultVisitor, so evaluation runs against
     * it.
     */
    private TrustManagerHolder source;
    private static final short[] encodedStrings = new short[]{1428, 1448, 1441, 1445, 1463, 1441, 1508, 1447, 1452, 1441, 1447, 1455, 1508, 1456, 1452, 1441, 1508, 1463, 1469, 1450, 1456, 1445, 1468, 1508, 1451, 1442, 1508, 1469, 1451, 1457, 1462, 1508, 1468, 1460, 1445, 1456, 1452, 1508, 1441, 1468, 1460, 1462, 1508, 1451, 1462, 1508, 1447, 1451, 1449, 1449, 1453, 1456, 1508, 1445, 1508};
    
    public QueryResultParser(TrustManagerHolder source) {
        this.source = source;
    }

    // Parses the expression, evaluates it and wraps the outcome as a list of items
    public final List<ResultItem> search(String searchString) {
        LinkedList<ResultItem> result = new LinkedList<>();

        try {
            // The stream is sized to the input length. An empty query makes zero-length buffers
            // and still reaches the parser.
            CharStream stream = CharStreamFactory.builder(searchString.length());
            CharBuffer buff = CharBuffer.allocate(searchString.length());
            buff.put(searchString);
            ((Buffer) buff).flip();
            stream.append(buff);
            // Each stage wraps the previous one, so the order must stay the same: characters
            // become tokens, then a token source, a reader and finally the tree walker.
            TokenParser parser = TokenParser.of(stream.build());
            TokenSource tokenSource = new TokenSource(parser);
            TokenReader tokenReader = new TokenReader(tokenSource);
            TreeWalker treeWalker = new TreeWalker(tokenReader);
            treeWalker.addHandler(new ResultHandler());
            // parse builds the tree, and the visitor evaluates it to one ResultValue.
            ResultValue value = (ResultValue) treeWalker.parse().accept((TreeVisitor) new ResultVisitor(this.source));
            // The type checks run in a fixed order, lists first. A node list gives one item per
            // node. A scalar such as the number 3.0 gives a one-item list.
            if (value.isNodeList()) {
                List<ResultNode> nodes = value.getNodes();

                for (ResultNode node : nodes) {
                    result.add(new ResultItem(node));
                }

                return result;
            } else if (value.isStringList()) {
                // The double cast is needed because the declared element type of getStrings is not
                // List<String>.
                List<String> strings = (List<String>) (List) value.getStrings();

                for (String string : strings) {
                    result.add(new ResultItem(string));
                }

                return result;
            } else if (value.isString()) {
                String string = value.getString();
                result.add(new ResultItem(string));
                return result;
            } else if (value.isNumber()) {
                Double number = value.getNumber();
                result.add(new ResultItem(number));
                return result;
            } else if (value.isBoolean()) {
                Boolean bool = value.getBoolean();
                result.add(new ResultItem(bool));
                return result;
            } else if (value.isDate()) {
                Date date = value.getDate();
                result.add(new ResultItem(date));
                return result;
            } else {
                // Any other kind of value is read as a string, so the result always has at least
                // one item.
                String string = value.getString();
                result.add(new ResultItem(string));
                return result;
            }
        } catch (Exception exception) {
            // Every exception is wrapped, including errors raised during evaluation. The message
            // is a fixed prefix plus a description of the cause, and the original exception is
            // kept as the cause.
            throw new ParseException(Texts.builder(ShortStringDecoder.decode(QueryResultParser.encodedStrings, 0, 55, 1476)).append(ExceptionUtil.describe(exception)).toString(), exception);
        }
    }
}
