/*
 * Shared by the WebView pages in assets/: the API base, requests with the token, the jsObject
 * bridge, and the answer sheet / pie chart that more than one page draws.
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
    }
};
