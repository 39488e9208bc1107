/*
 * Shared by the WebView pages in assets/: the API base, requests with the token, the jsObject
 * bridge, and the answer sheet / pie chart / paged lists / print mode / report parts that more
 * than one page uses.
 */
var API_BASE_DEFAULT = 'https://student-api.example/v1';
// The backend setting reaches the page through the app's appConfig bridge (widget.ApiWebView).
var API_BASE = window.API_BASE || (window.appConfig ? appConfig.apiBase() : API_BASE_DEFAULT);

// The app hands the page its token as is; it goes back as "Authorization: Bearer <token>".
function authValue(token) {
    if (!token) {
        return '';
    }
    return /^bearer\s/i.test(token) ? token : 'Bearer ' + token;
}

// Same rule as the app: when API_BASE points elsewhere, a https://<host>/path URL keeps its path
// and takes API_BASE's scheme and host.
function hostUrl(url) {
    var m = /^https?:\/\/[^\/]+/.exec(API_BASE);
    if (!m || API_BASE === API_BASE_DEFAULT || !url) {
        return url;
    }
    return url.replace(/^https?:\/\/[^\/]+/, m[0]);
}

// {a: 1, 'b[]': [2, 3]} -> a=1&b%5B%5D=2&b%5B%5D=3; null/undefined values are dropped.
function toQuery(params) {
    var parts = [];
    for (var k in params) {
        var v = params[k];
        if (v === null || v === undefined) {
            continue;
        }
        var list = (v instanceof Array) ? v : [v];
        for (var i = 0; i < list.length; i++) {
            parts.push(encodeURIComponent(k) + '=' + encodeURIComponent(list[i]));
        }
    }
    return parts.join('&');
}

/*
 * method, path (after API_BASE), query params, body (object: sent as JSON; string: as a form),
 * token; done(status, text, data) with data the parsed JSON or null. status 0 = no answer.
 */
function api(method, path, params, body, token, done) {
    var url = API_BASE + path;
    var q = params ? toQuery(params) : '';
    if (q) {
        url += (url.indexOf('?') < 0 ? '?' : '&') + q;
    }
    var xhr = new XMLHttpRequest();
    xhr.open(method, url, true);
    if (token) {
        xhr.setRequestHeader('Authorization', authValue(token));
    }
    var send = null;
    if (typeof body === 'string') {
        xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
        send = body;
    } else if (body) {
        xhr.setRequestHeader('Content-Type', 'application/json; charset=UTF-8');
        send = JSON.stringify(body);
    }
    xhr.onreadystatechange = function () {
        if (xhr.readyState !== 4) {
            return;
        }
        var data = null;
        try {
            data = JSON.parse(xhr.responseText);
        } catch (e) {
            data = null;
        }
        done(xhr.status, xhr.responseText || '', data);
    };
    xhr.send(send);
    return xhr;
}

function isOk(status) {
    return status >= 200 && status < 300;
}

// Tells the app: jsObject.postMessage('{"act":..,"params":..}').
function sendAct(act, params) {
    var msg = JSON.stringify({act: act, params: params === undefined ? '' : params});
    if (window.jsObject && window.jsObject.postMessage) {
        window.jsObject.postMessage(msg);
    }
}

function $(id) {
    return document.getElementById(id);
}

function esc(text) {
    return String(text === null || text === undefined ? '' : text)
        .replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}

// Rich text from the server (question/option content) is HTML and shown as such.
function html(text) {
    return text === null || text === undefined ? '' : String(text);
}

// Hours (as the app sends and stores them) -> "12分05秒".
function hoursText(hours) {
    var s = Math.round(parseFloat(hours || 0) * 3600);
    var m = Math.floor(s / 60);
    s = s % 60;
    return m + '分' + (s < 10 ? '0' : '') + s + '秒';
}

function percent(part, all) {
    return all > 0 ? Math.round(part * 100 / all) : 0;
}

/*
 * Pie of correct / wrong percentages (the rest grey) with a legend, into the element id.
 */
function drawPie(id, correct, error) {
    var box = $(id);
    var size = 160;
    var ratio = window.devicePixelRatio || 1;
    box.innerHTML = '<canvas style="width:' + size + 'px;height:' + size + 'px"></canvas>'
        + '<div class="legend"><span><i style="background:#2E7DF6"></i>正确 ' + correct + '%</span>'
        + '<span><i style="background:#FF8A00"></i>错误 ' + error + '%</span></div>';
    var canvas = box.getElementsByTagName('canvas')[0];
    canvas.width = size * ratio;
    canvas.height = size * ratio;
    var ctx = canvas.getContext('2d');
    ctx.scale(ratio, ratio);
    var c = size / 2, start = -Math.PI / 2;
    var parts = [[correct, '#2E7DF6'], [error, '#FF8A00'], [Math.max(0, 100 - correct - error), '#E5E5E5']];
    for (var i = 0; i < parts.length; i++) {
        if (parts[i][0] <= 0) {
            continue;
        }
        var end = start + Math.PI * 2 * parts[i][0] / 100;
        ctx.beginPath();
        ctx.moveTo(c, c);
        ctx.arc(c, c, c - 2, start, end);
        ctx.closePath();
        ctx.fillStyle = parts[i][1];
        ctx.fill();
        start = end;
    }
}

/*
 * The answer sheet of exercise.html and exam.html: one question at a time.
 * items: [{type_name, category, content, smalls: [{id, content, options: [{name, content}]}]}].
 * Single choice for question_type_category_id 1 and 6, several options otherwise.
 * answers[small id] = selected option names.
 */
var Sheet = {
    items: [],
    index: 0,
    answers: {},

    start: function (items) {
        Sheet.items = items;
        Sheet.answers = {};
        for (var i = 0; i < items.length; i++) {
            for (var j = 0; j < items[i].smalls.length; j++) {
                Sheet.answers[items[i].smalls[j].id] = [];
            }
        }
        Sheet.show(0);
    },

    show: function (index) {
        Sheet.index = index;
        var item = Sheet.items[index];
        var h = '<div class="card"><div class="qtype">' + esc(item.type_name) + '</div>'
            + '<div class="qno">第 ' + (index + 1) + ' 题</div>'
            + '<div class="rich">' + html(item.content) + '</div>';
        for (var j = 0; j < item.smalls.length; j++) {
            var small = item.smalls[j];
            var chosen = Sheet.answers[small.id];
            if (small.content) {
                h += '<div class="rich small">' + html(small.content) + '</div>';
            }
            for (var k = 0; k < small.options.length; k++) {
                var op = small.options[k];
                var on = chosen.indexOf(op.name) >= 0;
                h += '<div class="option' + (on ? ' on' : '') + '" onclick="Sheet.choose(' + j + ',' + k + ')">'
                    + '<span class="name">' + esc(op.name) + '</span><span class="rich">' + html(op.content) + '</span></div>';
            }
        }
        h += '</div>';
        $('sheet').innerHTML = h;
        $('btn_prev').disabled = index === 0;
        $('btn_next').disabled = index === Sheet.items.length - 1;
        window.scrollTo(0, 0);
        sendAct('question_index_change', (index + 1) + '/' + Sheet.items.length);
    },

    choose: function (j, k) {
        var item = Sheet.items[Sheet.index];
        var small = item.smalls[j];
        var name = small.options[k].name;
        var chosen = Sheet.answers[small.id];
        var at = chosen.indexOf(name);
        if (item.category == 1 || item.category == 6) {
            Sheet.answers[small.id] = [name];
        } else if (at >= 0) {
            chosen.splice(at, 1);
        } else {
            chosen.push(name);
            chosen.sort();
        }
        Sheet.show(Sheet.index);
    },

    // Index of the first question with an unanswered part (one that has options), or -1.
    firstOpen: function () {
        for (var i = 0; i < Sheet.items.length; i++) {
            for (var j = 0; j < Sheet.items[i].smalls.length; j++) {
                var small = Sheet.items[i].smalls[j];
                if (small.options.length > 0 && Sheet.answers[small.id].length === 0) {
                    return i;
                }
            }
        }
        return -1;
    },

    // The answer to the questions request (setToken): loadsuccess, then no_question / no_data, or
    // the sheet on itemsOf(data) (no_question when it gives none).
    loaded: function (status, data, itemsOf) {
        sendAct('loadsuccess', '');
        if (!isOk(status)) {
            sendAct(status === 404 || status === 422 ? 'no_question' : 'no_data', '');
            return;
        }
        var items = itemsOf(data);
        if (items.length === 0) {
            sendAct('no_question', '');
            return;
        }
        $('btn_submit').disabled = false;
        Sheet.start(items);
    },

    // submitExecise: shows the first question left open (no_entho), or posts body() to path and
    // tells the app submit_success / submit_error.
    submit: function (path, token, body) {
        var open = Sheet.firstOpen();
        if (open >= 0) {
            sendAct('no_entho', '');
            Sheet.show(open);
            return;
        }
        api('POST', path, null, body(), token, function (status, text) {
            if (isOk(status)) {
                sendAct('submit_success', '');
            } else {
                sendAct('submit_error', text || '提交失败');
            }
        });
    }
};

/*
 * The lists that come 20 rows a page, the next page asked for when scrolled to the end
 * (error_list.html, practice_list.html, knowledge_point_list.html); their state shows in #more.
 * Pages.use(get, rowsOf, got): get(p, done) sends the request for page p with done as its
 * callback, rowsOf(data) picks the rows out of the answer, got(list, p) shows them.
 */
var Pages = {
    page: 1,
    loading: false,
    hasMore: false,
    seq: 0,
    get: null,
    rowsOf: null,
    got: null,

    use: function (get, rowsOf, got) {
        Pages.get = get;
        Pages.rowsOf = rowsOf;
        Pages.got = got;
        window.onscroll = function () {
            if (Pages.hasMore && !Pages.loading && window.innerHeight + window.scrollY >= document.body.scrollHeight - 40) {
                Pages.load(Pages.page + 1);
            }
        };
    },

    // An answer that comes after a newer request is dropped.
    load: function (p) {
        var mine = ++Pages.seq;
        Pages.loading = true;
        $('more').innerHTML = '加载中...';
        Pages.get(p, function (status, text, data) {
            if (mine !== Pages.seq) {
                return;
            }
            Pages.loading = false;
            if (!isOk(status)) {
                $('more').innerHTML = '加载失败';
                return;
            }
            var list = Pages.rowsOf(data);
            Pages.page = p;
            Pages.hasMore = list.length >= 20;
            Pages.got(list, p);
        });
    }
};

/*
 * Print mode of error_list.html and practice_list.html: rows are chosen by their idField, the bar
 * offers 全选 and 打印 (print "id,id" to the app), out of print mode 打印错题 (change_print).
 * Picker.use(idField, rows, render): rows() gives the page's rows, render() redraws the page.
 */
var Picker = {
    printing: false,
    selected: {},
    idField: '',
    rows: null,
    render: null,

    use: function (idField, rows, render) {
        Picker.idField = idField;
        Picker.rows = rows;
        Picker.render = render;
    },

    // changePrint() from the app.
    change: function () {
        Picker.printing = !Picker.printing;
        Picker.selected = {};
        Picker.render();
    },

    // The check mark of a row, in print mode.
    check: function (row) {
        return Picker.printing ? '<span class="check' + (Picker.selected[row[Picker.idField]] ? ' on' : '') + '"></span>' : '';
    },

    toggle: function (i) {
        var id = Picker.rows()[i][Picker.idField];
        if (Picker.selected[id]) {
            delete Picker.selected[id];
        } else {
            Picker.selected[id] = true;
        }
        Picker.render();
    },

    selectAll: function () {
        var rows = Picker.rows();
        var all = true;
        for (var i = 0; i < rows.length; i++) {
            all = all && Picker.selected[rows[i][Picker.idField]];
        }
        Picker.selected = {};
        for (var j = 0; !all && j < rows.length; j++) {
            Picker.selected[rows[j][Picker.idField]] = true;
        }
        Picker.render();
    },

    start: function () {
        Picker.printing = true;
        Picker.selected = {};
        Picker.render();
        sendAct('change_print', '');
    },

    // The app leaves print mode itself (changePrint) once it accepts the request.
    print: function () {
        var ids = [];
        for (var id in Picker.selected) {
            ids.push(id);
        }
        sendAct('print', ids.join(','));
    },

    // The bottom bar's content.
    bar: function () {
        var rows = Picker.rows();
        var count = 0;
        for (var key in Picker.selected) {
            count++;
        }
        return Picker.printing
            ? '<span onclick="Picker.selectAll()"><span class="check' + (count > 0 && count === rows.length ? ' on' : '') + '"></span>全选</span>'
                + '<button class="btn accent" onclick="Picker.print()">打印(' + count + ')</button>'
            : '<span class="muted">共' + rows.length + '题</span><button class="btn accent" onclick="Picker.start()">打印错题</button>';
    }
};

/*
 * The report pages (exam_report.html, exercise_report.html).
 */
// The answer to the report request: show(data), or the empty / failed note in #report; then loadSuccess.
function showReport(status, data, none, show) {
    if (!isOk(status) || !data || data instanceof Array) {
        $('report').innerHTML = '<div class="empty">' + (isOk(status) ? none : '报告加载失败') + '</div>';
    } else {
        show(data);
    }
    sendAct('loadSuccess', '');
}

// Knowledge points with their question numbers (orders(point): the cell's HTML) and importance.
function knowledgeTable(list, none, orders) {
    var h = '<table><tr><th>知识点</th><th>题号</th><th>重要度</th></tr>';
    if (!list || list.length === 0) {
        return h + '<tr><td colspan="3">' + none + '</td></tr></table>';
    }
    for (var i = 0; i < list.length; i++) {
        h += '<tr><td>' + esc(list[i].knowledge_name) + '</td><td>' + orders(list[i]) + '</td><td>'
            + esc(list[i].importancy) + '</td></tr>';
    }
    return h + '</table>';
}

// The legend under the grid of question numbers.
var GRID_LEGEND = '<div class="legend"><span><i style="background:#2E7DF6"></i>正确</span>'
    + '<span><i style="background:#FF8A00"></i>错误</span><span><i style="background:#C8C8C8"></i>未答</span></div>';
